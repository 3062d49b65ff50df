package com.normenia.printer.executor

import com.normenia.utils.PaymentUtil
import java.io.ByteArrayOutputStream

/**
 * Lays out one part of a print job as ESC/POS bytes, for a printer [printerWidth] characters wide.
 */
abstract class PrintRequest<T>(val printerWidth: Int) {
    abstract fun print(output: ByteArrayOutputStream)

    fun getDecimalPrice(cents: Int): String = PaymentUtil.getAmountDisplayString(cents)
}
