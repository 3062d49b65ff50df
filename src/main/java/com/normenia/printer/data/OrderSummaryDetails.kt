package com.normenia.printer.data

import com.normenia.printer.data.dto.OrderDetails
import com.normenia.utils.PaymentUtil

/**
 * The order's total in cents and, on a tax invoice, the GST in it, reckoned as on the refund
 * invoice.
 */
class OrderSummaryDetails(order: OrderDetails, isTaxInvoice: Boolean) {
    val total = order.total
    val gst: Int? = if (isTaxInvoice) PaymentUtil.getGst(total) else null
}
