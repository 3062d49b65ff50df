package com.normenia.printer.executor

import com.normenia.printer.command.PrintCommands
import com.normenia.printer.data.CustomerPrintDetails
import com.normenia.utils.TimeUtil
import java.io.ByteArrayOutputStream
import java.util.Date

/**
 * The ticket's head: the order's title and number, its time (a takeaway's own time, else when it
 * was made), and who takes a takeaway, with the address of a delivery.
 */
class CustomerDetailsPrintRequest(
    val details: CustomerPrintDetails,
    printerWidth: Int
) : PrintRequest<CustomerPrintDetails>(printerWidth) {
    override fun print(output: ByteArrayOutputStream) {
        val takeaway = details.takeaway
        val time = (takeaway?.time ?: details.createdTime) - details.timeBefore
        output.write(PrintCommands.printText(printerWidth, details.title, bold = 1, textScalar = 20))
        output.write(PrintCommands.printText(printerWidth, details.orderNumberTxt, bold = 1, textScalar = 20))
        output.write(
            PrintCommands.printText(printerWidth, "${details.timeTitle}：${TimeUtil.formatTime(Date(time))}")
        )
        if (takeaway != null) {
            output.write(PrintCommands.printText(printerWidth, listOfNotNull(takeaway.name, takeaway.phone).joinToString(" ")))
            takeaway.address?.let { output.write(PrintCommands.printText(printerWidth, "${details.address}：$it")) }
        }
        output.write(PrintCommands.printHorizontalDivider(printerWidth))
    }
}
