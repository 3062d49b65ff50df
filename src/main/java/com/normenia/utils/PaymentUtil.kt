package com.normenia.utils

import java.math.BigDecimal
import kotlin.math.roundToInt

object PaymentUtil {
    /** Cents as dollars with two decimals: 1234 gives "12.34". */
    fun getAmountDisplayString(cents: Int): String = BigDecimal(cents).movePointLeft(2).toPlainString()

    /** The GST in a GST-inclusive amount of cents: one eleventh, rounded to the cent. */
    fun getGst(cents: Int): Int = (cents / 11.0).roundToInt()
}
