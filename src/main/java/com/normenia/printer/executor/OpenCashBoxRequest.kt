package com.normenia.printer.executor

import com.normenia.printer.command.EscPosCommands
import java.io.ByteArrayOutputStream

/**
 * Kicks open the cash drawer wired to the printer.
 */
class OpenCashBoxRequest : PrintRequest<Any>(0) {
    override fun print(output: ByteArrayOutputStream) {
        output.write(EscPosCommands.drawerKick)
    }
}
