/*
 * Builds dine-in print details from the order number and creation time; takeaway stays null, lead
 * time zero, address empty.
 */
package com.normenia.printer.data

import android.content.Context

import com.normenia.linkorder.R
import com.normenia.printer.data.dto.OrderDetails

class DineInCustomer(
    ctx: Context,
    order: OrderDetails
): CustomerPrintDetails(
        ctx,
        order.orderNumber,
        order.createdAt,
        title = ctx.getString(R.string.dineInOrder),
        timeTitle = ctx.getString(R.string.time),
        address = ""
)
