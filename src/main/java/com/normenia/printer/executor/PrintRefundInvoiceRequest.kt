package com.normenia.printer.executor

import android.content.Context
import android.util.Log
import com.facebook.react.bridge.NoSuchKeyException
import com.normenia.linkorder.R
import com.normenia.printer.command.EscPosCommands
import com.normenia.printer.command.PrintCommands
import com.normenia.printer.data.StoreDetails
import com.normenia.utils.PaymentUtil
import com.normenia.utils.TimeUtil
import java.io.ByteArrayOutputStream
import java.sql.Timestamp

class PrintRefundInvoiceRequest(
    val context: Context,
    val store: StoreDetails,
    val time: Timestamp,
    val amount: Int,
    printerWidth: Int

) : PrintRequest<Any>(printerWidth) {

    companion object {
        /** TAG uses for logging. */
        val TAG = "PrintRefundInvoiceRequest"
    }

    override fun print(output: ByteArrayOutputStream) {
        // Print centred controls.
        output.write(
            EscPosCommands.selectJustification(1)
        )

        // The address fields are read before any header text is written. A missing key here skips
        // the whole header block.
        try {
            val streetNumber = store.address?.getString("address1")
            val suburb = store.address?.getString("city")
            val state = store.address?.getString("state")
            val postCode = store.address?.getString("postCode")

            output.write(
                PrintCommands.printText(
                    printerWidth,
                    "TAX INVOICE", bold = 1,
                    textScalar = 20
                )
            )

            // If name is null, "!!" throws. The catch below handles it, skipping the rest of the
            // header, but the amount lines still print.
            output.write(
                PrintCommands.printText(
                    printerWidth,
                    store.name!!, bold = 1,
                    textScalar = 10
                )
            )
            output.write(
                PrintCommands.printText(
                    printerWidth,
                    "TEL: ${store.phone.orEmpty()}",
                    textScalar = 10
                )
            )
            output.write(
                PrintCommands.printText(
                    printerWidth,
                    "ABN: ${store.abn.orEmpty()}",
                    textScalar = 10
                )
            )
            output.write(
                PrintCommands.printText(
                    printerWidth,
                    "${streetNumber.orEmpty()}\n" + listOfNotNull(suburb, state, postCode).joinToString(" ")
                )
            )
            output.write(
                PrintCommands.printText(
                    printerWidth,
                    TimeUtil.formatTime(time)
                )
            )

        } catch(e: NoSuchKeyException) {
            Log.e(TAG, "Cannot get store information.", e)
        } catch(e: NullPointerException) {
            Log.e(TAG, "Cannot get store information.", e)
        }

        // The divider, amount and GST lines sit outside the try, so they print even when store
        // details fail.
        output.write(
            PrintCommands.printText(
                printerWidth,
                "------------------------------"
            )
        )
        // The amount is shown negated with a "-$" prefix, because this is a refund.
        output.write(
            PrintCommands.printText(
                printerWidth,
                "${context.getString(R.string.amount)}：" +
                    "-$${getDecimalPrice(amount)}"
            )
        )
        // GST is one eleventh of the GST-inclusive amount, rounded to the cent. For example,
        // 1100 / 11 = 100.
        output.write(
            PrintCommands.printText(
                printerWidth,
                "${context.getString(R.string.gst)}：" +
                    "-$${getDecimalPrice(PaymentUtil.getGst(amount))}"
            )
        )

        // Print empty lines, then cut.
        output.write(PrintCommands.feedAndCut())
    }
}
