/*
 * Prints text at normal size, not bold, then feeds four lines and partially cuts, making a ticket
 * of its own.
 */
package com.normenia.printer.executor

import com.normenia.printer.command.PrintCommands
import java.io.ByteArrayOutputStream

class PrintTextRequest(val text: String, printerWidth: Int) : PrintRequest<String>(printerWidth) {
    override fun print(output: ByteArrayOutputStream) {
        output.write(PrintCommands.printText(printerWidth, text))
        output.write(PrintCommands.feedAndCut())
    }
}
