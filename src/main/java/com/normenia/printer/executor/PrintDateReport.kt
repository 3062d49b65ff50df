/*
 * Builds the byte stream for a daily sales report and appends it to a buffer supplied by the
 * caller. print first writes centred justification. It then writes a header with the store name,
 * the localized title, the date and the from–to range. Two sections follow, each framed by
 * dividers: order income for dine-in, takeaway and delivery, then transaction income for six
 * payment methods. Every row goes through one shared lambda that skips non-positive amounts. A
 * bold grand total ends the body, and feed-and-cut is written after the try block, so it is still
 * emitted when either caught exception stops the body partway.
 */
package com.normenia.printer.executor

import android.content.Context
import android.util.Log
import com.facebook.react.bridge.NoSuchKeyException
import com.normenia.linkorder.R
import com.normenia.printer.command.EscPosCommands
import com.normenia.printer.command.PrintCommands
import com.normenia.printer.data.dto.DateReport
import com.normenia.printer.data.dto.Report
import com.normenia.utils.PaymentUtil
import java.io.ByteArrayOutputStream

/**
 * [PrintRequest] for printing a daily report.
 *
 * @property[dateReport] The DateReport data transfer class for this report.
 */
class PrintDateReport(
    val ctx: Context,
    val dateReport: DateReport,
    printerWidth: Int,
    val gridConfig: List<PrintCommands.GridConfig> = OrderItemPrintRequest.orderItemGridConfig
) : PrintRequest<Any>(printerWidth) {

    /**
     * Log tag used by both catch branches in print.
     */
    companion object {
        /** TAG uses for logging. */
        val TAG = "PrintDateReport"
    }
    /**
     * Writes everything into output in one pass and returns nothing, so any bytes written before
     * an exception stay in the buffer.
     */
    override fun print(output: ByteArrayOutputStream) {
        // Print centred controls.
        output.write(
            EscPosCommands.selectJustification(1)
        )

        try {
            output.write(
                PrintCommands.printText(
                    printerWidth,
                    dateReport.storeName,
                    bold = 1,
                    textScalar = 20
                )
            )
            output.write(
                PrintCommands.printText(
                    printerWidth,
                    ctx.getString(R.string.dailyReport),
                    bold = 1,
                    textScalar = 20
                )
            )
            output.write(
                PrintCommands.printText(
                    printerWidth,
                    dateReport.date,
                    bold = 1,
                    textScalar = 20
                )
            )
            // The time range is written smaller and not bold, as "(from - to)".
            output.write(
                PrintCommands.printText(
                    printerWidth,
                    "(${dateReport.from} - ${dateReport.to})",
                    textScalar = 10
                )
            )

            output.write(
                PrintCommands.printHorizontalDivider(
                    printerWidth
                )
            )

            output.write(
                PrintCommands.printText(
                    printerWidth,
                    ctx.getString(R.string.orderReport),
                    bold = 1,
                    textScalar = 20
                )
            )

            output.write(
                PrintCommands.printHorizontalDivider(
                    printerWidth
                )
            )

            // Shared row writer for both sections: it emits a two-column row of "label:" and
            // "$amount" laid out by gridConfig. A report with grossIncome 0 or below prints
            // nothing, so a day with no delivery sales has no delivery row.
            val printReport: (key: String, report: Report) -> Unit = { key: String, report: Report ->
                if (report.grossIncome > 0) {
                    output.write(
                        PrintCommands.printColumnText(
                            printerWidth,
                            listOf(
                                "$key:" ,
                                "$" + PaymentUtil.getAmountDisplayString(report.grossIncome)
                            ),
                            gridConfig = gridConfig,
                            textScalar = 20
                        )
                    )
                }
            }

            // Rows always appear in this fixed order, not in the order of the data.
            dateReport.order.let {
                printReport(ctx.getString(R.string.DINEIN), it.dineIn)
                printReport(ctx.getString(R.string.TAKEAWAY), it.takeAway)
                printReport(ctx.getString(R.string.DELIVERY), it.delivery)
            }

            output.write(
                PrintCommands.printHorizontalDivider(
                    printerWidth
                )
            )

            output.write(
                PrintCommands.printText(
                    printerWidth,
                    ctx.getString(R.string.transactionsReport),
                    bold = 1,
                    textScalar = 20
                )
            )

            output.write(
                PrintCommands.printHorizontalDivider(
                    printerWidth
                )
            )

            // Six payment methods in a fixed order, each shown only when its gross income is
            // positive.
            dateReport.transaction.also {
                printReport(ctx.getString(R.string.CASH), it.CASH)
                printReport(ctx.getString(R.string.SUPERPAY), it.SUPERPAY)
                printReport(ctx.getString(R.string.ASSEMBLYPAYMENT), it.ASSEMBLYPAYMENT)
                printReport(ctx.getString(R.string.CARD), it.CARD)
                printReport(ctx.getString(R.string.POSTPAY), it.POSTPAY)
                printReport(ctx.getString(R.string.PAYLINX), it.PAYLINX)
            }

            output.write(
                PrintCommands.printHorizontalDivider(
                    printerWidth
                )
            )

            // The total comes from the order section's total, not from the transaction rows. It is
            // printed even when it is zero, at a larger scalar than the rows.
            output.write(
                PrintCommands.printText(
                    printerWidth,
                    ctx.getString(R.string.total) + ": $" + PaymentUtil.getAmountDisplayString(dateReport.order.total.grossIncome),
                    bold = 1,
                    textScalar = 30
                )
            )

        } catch(e: NoSuchKeyException) {
            // A missing key or a null field ends the report body here and is only logged; the rows
            // already written remain in output.
            Log.e(TAG, "Cannot get report information.", e)
        } catch(e: NullPointerException) {
            Log.e(TAG, "Cannot get report information.", e)
        }


        // Print empty lines, then cut.
        output.write(PrintCommands.feedAndCut())
    }

}
