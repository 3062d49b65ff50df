/*
 * Writes a divider, then the total, then the GST when the summary has one. Each amount is a label
 * and a right-aligned dollar amount in two equal columns, and the label is a string resource with
 * a colon added.
 */
package com.normenia.printer.executor

import android.content.Context
import com.normenia.linkorder.R
import com.normenia.printer.command.PrintCommands
import com.normenia.printer.data.OrderSummaryDetails
import java.io.ByteArrayOutputStream

/**
 * The order's total, large on a receipt, and the GST of a tax invoice.
 */
class OrderSummaryPrintRequest(
    val ctx: Context,
    val orderSummaryDetails: OrderSummaryDetails,
    printerWidth: Int,
    val isReceipt: Boolean
) : PrintRequest<OrderSummaryDetails>(printerWidth) {
    override fun print(output: ByteArrayOutputStream) {
        output.write(PrintCommands.printHorizontalDivider(printerWidth))
        // At textScalar 20 each column holds half as many characters: on a 48-wide printer the
        // line is 24 characters and each column 12.
        printAmount(output, R.string.total, orderSummaryDetails.total, if (isReceipt) 20 else 10)
        orderSummaryDetails.gst?.let { printAmount(output, R.string.gst, it, 10) }
    }

    private fun printAmount(output: ByteArrayOutputStream, label: Int, cents: Int, textScalar: Int) {
        output.write(
            PrintCommands.printColumnText(
                printerWidth,
                listOf("${ctx.getString(label)}:", "$" + getDecimalPrice(cents)),
                OrderItemPrintRequest.orderItemGridConfig,
                textScalar
            )
        )
    }
}
