package com.normenia.printer.command

import java.nio.charset.Charset

/**
 * ESC/POS output for text. Text goes out in GBK, the charset a Chinese ESC/POS printer reads.
 * [printerWidth] is the characters a line holds at normal size; textScalar 10 is normal size, 20
 * double and 30 triple.
 */
object PrintCommands {
    /** A column of a row: its share of the line, and whether its text sits on the right. */
    class GridConfig(val weight: Int, val alignRight: Boolean = false)

    private val GBK = Charset.forName("GBK")

    fun printText(printerWidth: Int, text: String, bold: Int = 0, textScalar: Int = 10): ByteArray =
        EscPosCommands.selectBold(bold) + EscPosCommands.selectCharacterSize(textScalar / 10) +
            "$text\n".toByteArray(GBK) + EscPosCommands.selectBold(0) + EscPosCommands.selectCharacterSize(1)

    /** Text too long for its column wraps inside it. */
    fun printColumnText(
        printerWidth: Int,
        columns: List<String>,
        gridConfig: List<GridConfig>,
        textScalar: Int = 10
    ): ByteArray {
        val lineWidth = printerWidth / (textScalar / 10)
        val weights = gridConfig.sumOf { it.weight }
        val cells = columns.mapIndexed { i, text ->
            val width = lineWidth * gridConfig[i].weight / weights
            val lines = text.chunked(width - 1).ifEmpty { listOf("") }
            width to lines.map { if (gridConfig[i].alignRight) it.padStart(width) else it.padEnd(width) }
        }
        val rows = (0 until cells.maxOf { it.second.size }).map { row ->
            cells.joinToString("") { (width, lines) -> lines.getOrElse(row) { " ".repeat(width) } }.trimEnd()
        }
        return printText(printerWidth, rows.joinToString("\n"), textScalar = textScalar)
    }

    fun printHorizontalDivider(printerWidth: Int) = printText(printerWidth, "-".repeat(printerWidth))

    fun feedAndCut() = EscPosCommands.feedLines(4) + EscPosCommands.partialCut

    fun soundBuzzer() = EscPosCommands.buzzer
}
