/*
 * Writes a store header block into the output buffer as printer command bytes: a "TAX INVOICE"
 * title, the store name, phone and ABN, one address line and a divider. A failed field lookup or a
 * null name stops the block and is only logged, so any bytes already written stay in the buffer.
 */
package com.normenia.printer.executor

import android.util.Log
import com.facebook.react.bridge.NoSuchKeyException
import com.normenia.printer.PrinterModule
import com.normenia.printer.command.PrintCommands
import com.normenia.printer.data.StoreDetails
import java.io.ByteArrayOutputStream
import java.io.IOException

class StoreDetailsPrintRequest (
    val data: StoreDetails,
    printerWidth: Int
) : PrintRequest<StoreDetails>(printerWidth) {
    @Throws(IOException::class)
    override fun print(output: ByteArrayOutputStream) {
        try {
            // All four address fields are read before anything is written, so a failing read here
            // leaves the buffer untouched.
            val streetNumber: String? = data.address?.getString("address1")
            val suburb: String? = data.address?.getString("city")
            val state: String? = data.address?.getString("state")
            val postCode: String? = data.address?.getString("postCode")
            // The run chain only orders the writes; each block ignores its receiver.
            return output.write(
                PrintCommands.printText(
                    printerWidth,
                    "TAX INVOICE",
                    1,
                    20
                )
            ).run {
                // A null name throws NullPointerException here, after the title is already
                // written.
                output.write(
                    PrintCommands.printText(
                        printerWidth,
                        data.name!!,
                        1,
                        10
                    )
                )
            }.run {
                // A null phone or ABN prints as empty, e.g. "TEL:  ABN: 123".
                output.write(
                    PrintCommands.printText(
                        printerWidth,
                        "TEL: ${data.phone.orEmpty()} ABN: ${data.abn.orEmpty()}",
                        textScalar = 10
                    )
                )
            }.run {
                // Null parts are left out.
                output.write(
                    PrintCommands.printText(
                        printerWidth,
                        listOfNotNull(streetNumber, suburb, state, postCode).joinToString(" ")
                    )
                )
            }.run {
                output.write(
                    PrintCommands.printHorizontalDivider(printerWidth)
                )
            }
        } catch (e: NoSuchKeyException) {
            // The error is logged and not rethrown, so the caller cannot tell that the header is
            // partial.
            Log.e(PrinterModule.TAG, "Cannot get store information.", e)
        } catch (e: NullPointerException) {
            Log.e(PrinterModule.TAG, "Cannot get store information.", e)
        }
    }
}
