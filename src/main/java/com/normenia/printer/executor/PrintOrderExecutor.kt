package com.normenia.printer.executor

import android.content.Context
import com.normenia.printer.command.PrintCommands
import com.normenia.printer.data.CustomerPrintDetails
import com.normenia.printer.data.OrderItemDetails
import com.normenia.printer.data.OrderSummaryDetails
import com.normenia.printer.data.dto.OrderDetails
import com.normenia.printer.data.dto.OrderItem
import com.normenia.printer.data.processCustomerDetails
import com.normenia.printer.device.Printer
import com.normenia.printer.device.PrinterPool
import java.io.ByteArrayOutputStream
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A [PrintRequestExecutor] for printing a customer order.
 *
 * @property[defaultPrinter] String used to uniquely identify the default printer for the store.
 * @property[order] The order to print.
 */
class PrintOrderExecutor(
    val ctx: Context,
    val printerPool: PrinterPool,
    val defaultPrinter: String,
    val order: OrderDetails,
) : PrintRequestExecutor() {

    /**
     * Prints the given order items, with customer details and order summary,
     * on a particular printer.
     */
    private fun printOnPrinter(
        customerDetails: CustomerPrintDetails,
        orderSummary: OrderSummaryDetails,
        itemDetails: List<OrderItem>,
        printer: Printer
    ) {
        // Each printer gets its own buffer, so the byte stream is never shared between printers.
        val output = ByteArrayOutputStream()

        val requests = listOf(

            // Customer Details
            CustomerDetailsPrintRequest(
                customerDetails,
                printerWidth = printer.meta.width,
            ),

            // Items in the order, to be printed on kitchen tickets.
            OrderItemDetailsPrintRequest(
                ctx = ctx,
                orderItem = itemDetails.map { item ->
                    OrderItemDetails(item)
                },
                printerWidth = printer.meta.width,
                gridConfig = OrderItemPrintRequest.kitchenGridConfig,
                indentedGridConfig = OrderItemPrintRequest.kitchenIndentedGridConfig
            ),

            // Summary of the items in the order, with payment details.
            OrderSummaryPrintRequest(
                ctx = ctx,
                orderSummaryDetails = orderSummary,
                printerWidth = printer.meta.width,
                isReceipt = false
            )
        )

        // Sound the buzzer unless printing to the built-in printer.
        if(printer.meta.id != PrinterPool.BUILT_IN_ID)
            // The buzzer command goes into the buffer before any request output, so it is sent
            // ahead of the ticket.
            output.write(PrintCommands.soundBuzzer())

        // Iterate through the PrintRequests and execute them, building the print to write.
        for(request in requests) {
            // Requests write in list order: customer details, then items, then the summary. That
            // order is the layout of the ticket.
            request.print(output)
        }

        // Feed and cut.
        output.write(PrintCommands.feedAndCut())

        // Process the ByteArray to be written.
        GlobalScope.launch {
            // Sending runs on GlobalScope, so execute returns before printing finishes. Nothing
            // writes to the buffer after this point.
            printer.process(output)
        }
    }

    /**
     * Items are grouped by their print zone's UUID string. Items with no zone or no UUID share the
     * "default" key. A UUID string never equals "default", so the two cannot collide.
     */
    override fun execute() {
        // Group the items by their associated PrintZone, or the default printer if unspecified.
        order.items.groupBy { item ->
            item.printZone?.uuid?.toString() ?: "default"
        }.forEach { (zone, itemDetails) ->

            // The printer list is either the default printer, or all the printers associated
            // with the zone.
            (if (zone == "default") {
                // Default case: Return a single-element list for the common iterator to use.
                listOf(printerPool.getPrinter(UUID.fromString(defaultPrinter)))

            } else {
                // Non-default case: Return the output of the getPrintersByZone function.
                printerPool.getPrintersByZone(zone, UUID.fromString(defaultPrinter))

            }).forEach { printer ->
                printOnPrinter(
                    processCustomerDetails(ctx, order),
                    OrderSummaryDetails(order, false),
                    itemDetails,
                    printer
                )
            }
        }
    }
}
