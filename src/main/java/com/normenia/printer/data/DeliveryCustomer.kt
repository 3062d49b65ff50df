/*
 * Builds delivery-order print details: order number and creation time from the order, headings
 * from string resources.
 */
package com.normenia.printer.data

import android.content.Context

import com.normenia.linkorder.R
import com.normenia.printer.data.dto.OrderDetails

import java.util.concurrent.TimeUnit

/**
 * Throws NullPointerException if the order lacks delivery details; lead time is zero milliseconds.
 */
class DeliveryCustomer(
    ctx: Context,
    order: OrderDetails
): CustomerPrintDetails(
    ctx,
    order.orderNumber,
    order.createdAt,
    timeBefore = TimeUnit.MINUTES.toMillis(0),
    takeaway = DeliveryDetails(order.deliveryDetails!!),
    title = ctx.getString(R.string.deliveryOrder),
    timeTitle = ctx.getString(R.string.deliveryTime),
    address = ctx.getString(R.string.address)
)
