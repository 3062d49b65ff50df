package com.normenia.printer.executor

/**
 * Lays out a whole print job and sends it to its printers.
 */
abstract class PrintRequestExecutor {
    abstract fun execute()
}
