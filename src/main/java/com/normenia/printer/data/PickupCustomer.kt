/*
 * Builds takeaway-order print details from the order number and creation time, with headings from
 * string resources.
 */
package com.normenia.printer.data

import android.content.Context

import com.normenia.linkorder.R
import com.normenia.printer.data.dto.OrderDetails

import java.util.concurrent.TimeUnit

/**
 * Throws NullPointerException without pickup details; lead time is zero.
 */
class PickupCustomer(
    ctx: Context,
    order: OrderDetails
): CustomerPrintDetails(
    ctx,
    order.orderNumber,
    order.createdAt,
    timeBefore = TimeUnit.MINUTES.toMillis(0),
    takeaway = PickupDetails(order.pickupDetails!!),
    title = ctx.getString(R.string.takeAwayOrder),
    timeTitle = ctx.getString(R.string.takeAwayTime),
    address = ctx.getString(R.string.address)
)
