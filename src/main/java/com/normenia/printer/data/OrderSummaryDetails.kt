package com.normenia.printer.data

import com.normenia.printer.data.dto.OrderDetails

/**
 * The order's total in cents and, on a tax invoice, the GST in it: 9%, cut toward zero, as the
 * refund invoice reckons it.
 */
class OrderSummaryDetails(order: OrderDetails, isTaxInvoice: Boolean) {
    val total = order.total
    val gst: Int? = if (isTaxInvoice) (total * 0.09).toInt() else null
}
