package com.normenia.printer.data

import com.normenia.printer.data.dto.OrderDetails
import kotlin.math.roundToInt

/**
 * The order's total in cents and, on a tax invoice, the GST in it: one eleventh, rounded to the
 * cent, as the refund invoice reckons it.
 */
class OrderSummaryDetails(order: OrderDetails, isTaxInvoice: Boolean) {
    val total = order.total
    val gst: Int? = if (isTaxInvoice) (total / 11.0).roundToInt() else null
}
