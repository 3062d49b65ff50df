/*
 * Lays out a customer receipt in one buffer, top to bottom: store details on a tax invoice, then
 * the customer details and each item with its line total. Options print indented six characters on
 * a 48-wide printer. The total follows at double size, with the GST on a tax invoice, then a feed
 * and cut.
 */
package com.normenia.printer.executor

import android.content.Context
import com.facebook.react.bridge.ReadableMap
import com.normenia.printer.command.PrintCommands
import com.normenia.printer.data.OrderItemDetails
import com.normenia.printer.data.OrderSummaryDetails
import com.normenia.printer.data.StoreDetails
import com.normenia.printer.data.dto.OrderDetails
import com.normenia.printer.data.processCustomerDetails
import com.normenia.printer.device.Printer
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A [PrintRequestExecutor] for a customer's receipt: the customer details, the items with their
 * prices and the summary. A tax invoice starts with the store's details.
 */
class PrintReceiptExecutor(
    val context: Context,
    val printer: Printer,
    val order: OrderDetails,
    val isTaxInvoice: Boolean,
    val store: ReadableMap
) : PrintRequestExecutor() {
    override fun execute() {
        val output = ByteArrayOutputStream()
        val width = printer.meta.width
        if (isTaxInvoice) {
            StoreDetailsPrintRequest(StoreDetails(store), width).print(output)
        }
        CustomerDetailsPrintRequest(processCustomerDetails(context, order), width).print(output)
        OrderItemDetailsPrintRequest(
            context,
            order.items.map { OrderItemDetails(it) },
            width,
            OrderItemPrintRequest.orderItemGridConfig,
            OrderItemPrintRequest.kitchenIndentedGridConfig
        ).print(output)
        OrderSummaryPrintRequest(context, OrderSummaryDetails(order, isTaxInvoice), width, isReceipt = true).print(output)
        output.write(PrintCommands.feedAndCut())

        // Sent on a coroutine so execute returns at once. Printer.process is synchronized, so
        // receipts to one printer do not interleave, and a failed write is reported through the
        // status callback rather than thrown.
        GlobalScope.launch {
            printer.process(output)
        }
    }
}
