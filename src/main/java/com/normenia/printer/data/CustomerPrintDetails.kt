package com.normenia.printer.data

import android.content.Context

import com.normenia.linkorder.R
import com.normenia.printer.data.dto.OrderDetails

/**
 * The Context is only used during construction and is not kept, so orderNumberTxt is localized
 * once, joining label and number with a full-width colon.
 */
abstract class CustomerPrintDetails(
    ctx: Context,
    val orderNumber: String,
    val createdTime: Long,
    val timeBefore: Long = 0,
    val takeaway: TakeawayDetails? = null,
    val title: String,
    val timeTitle: String,
    val address: String
) {
    val orderNumberTxt= "${ctx.getString(R.string.orderNumber)}：$orderNumber"

}

/**
 * The customer details to print, chosen by the order's type; any other type prints as dine-in.
 */
fun processCustomerDetails(ctx: Context, order: OrderDetails): CustomerPrintDetails = when (order.type) {
    "DELIVERY" -> DeliveryCustomer(ctx, order)
    "TAKEAWAY" -> PickupCustomer(ctx, order)
    else -> DineInCustomer(ctx, order)
}
