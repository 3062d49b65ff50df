package com.normenia.printer.executor

import com.normenia.printer.command.PrintCommands.GridConfig
import com.normenia.printer.command.PrintCommands
import com.normenia.printer.data.OrderItemDetails
import java.io.ByteArrayOutputStream

/**
 * One order line, in as many columns as [gridConfig] has (the line, then its price), and its
 * options under it in [indentedGridConfig]'s second column.
 */
class OrderItemPrintRequest(
    val item: OrderItemDetails,
    printerWidth: Int,
    val gridConfig: List<GridConfig>,
    val indentedGridConfig: List<GridConfig>
) : PrintRequest<OrderItemDetails>(printerWidth) {
    companion object {
        /** A label, then an amount on the right. */
        val orderItemGridConfig = listOf(GridConfig(1), GridConfig(1, true))

        /** The whole line: kitchen tickets show no prices. */
        val kitchenGridConfig = listOf(GridConfig(1))

        /** An indent, then the text. */
        val kitchenIndentedGridConfig = listOf(GridConfig(1), GridConfig(7))
    }

    override fun print(output: ByteArrayOutputStream) {
        val columns = listOf("${item.quantity} x ${item.name}", "$" + getDecimalPrice(item.price))
        output.write(PrintCommands.printColumnText(printerWidth, columns.take(gridConfig.size), gridConfig))
        for (option in item.options) {
            output.write(PrintCommands.printColumnText(printerWidth, listOf("", option), indentedGridConfig))
        }
    }
}
