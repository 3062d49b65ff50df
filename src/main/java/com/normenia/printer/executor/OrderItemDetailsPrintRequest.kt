/*
 * Prints every order line, in list order, into the same output. Each line goes through a new
 * OrderItemPrintRequest given the same width and both grid configs, and an empty list writes
 * nothing.
 */
package com.normenia.printer.executor

import android.content.Context
import com.normenia.printer.command.PrintCommands.GridConfig
import com.normenia.printer.data.OrderItemDetails
import java.io.ByteArrayOutputStream

/**
 * The order's lines, each an [OrderItemPrintRequest].
 */
class OrderItemDetailsPrintRequest(
    val ctx: Context,
    val orderItem: List<OrderItemDetails>,
    printerWidth: Int,
    val gridConfig: List<GridConfig>,
    val indentedGridConfig: List<GridConfig>
) : PrintRequest<List<OrderItemDetails>>(printerWidth) {
    override fun print(output: ByteArrayOutputStream) {
        for (item in orderItem) {
            OrderItemPrintRequest(item, printerWidth, gridConfig, indentedGridConfig).print(output)
        }
    }
}
