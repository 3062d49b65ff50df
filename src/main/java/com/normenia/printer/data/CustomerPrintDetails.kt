package com.normenia.printer.data

import android.content.Context

import com.normenia.linkorder.R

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
