package com.normenia.utils

import java.math.BigDecimal

object PaymentUtil {
    /** Cents as dollars with two decimals: 1234 gives "12.34". */
    fun getAmountDisplayString(cents: Int): String = BigDecimal(cents).movePointLeft(2).toPlainString()
}
