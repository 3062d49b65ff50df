/*
 * Defines the broadcast action strings and two helpers around them. mapEventToType turns an event
 * name into one of these actions. sendBroadcast packs storeId, event, message and table into an
 * Intent with that action and sends it in-process through LocalBroadcastManager, where receivers
 * registered for the matching action pick it up.
 */
package com.normenia.linkorder

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

val UNKNOWN = "UNKNOWN";

val ORDER_DEFINED_BROADCAST = "com.normenia.broadcast.ORDER_DEFINED"
val BOOKING_DEFINED_BROADCAST = "com.normenia.broadcast.BOOKING_DEFINED"
val JOB_DEFINED_BROADCAST = "com.normenia.broadcast.JOB_DEFINED"
val NOTIFICATION_DEFINED_BROADCAST = "com.normenia.broadcast.NOTIFICATION_DEFINED";
val PAYMENT_DEFINED_BROADCAST = "com.normenia.broadcast.PAYMENT_DEFINED";
val LOGIN_DEFINED_BROADCAST = "com.normenia.broadcast.LOGIN_DEFINED";

/**
 * Matching is case-sensitive and the keys mix cases, so "order" maps but "ORDER" falls to UNKNOWN;
 * any unmatched name returns UNKNOWN rather than throwing.
 */
fun mapEventToType(event: String): String = when (event) {
    "order" ->  ORDER_DEFINED_BROADCAST
    "booking" -> BOOKING_DEFINED_BROADCAST
    "job" -> JOB_DEFINED_BROADCAST
    "notification" -> NOTIFICATION_DEFINED_BROADCAST
    "PAYMENT" -> PAYMENT_DEFINED_BROADCAST
    "LOGIN" -> LOGIN_DEFINED_BROADCAST
    else -> UNKNOWN
}


fun sendBroadcast(ctx: Context, broadcastType: String,
                  storeId: String,
                  event: String,
                  message: String,
                  table: String
) {
    val intent = Intent(broadcastType);
    intent.putExtra("storeId", storeId);
    intent.putExtra("event", event);
    intent.putExtra("message", message);
    intent.putExtra("table", table);

    // Only receivers registered with LocalBroadcastManager whose filter matches the action receive
    // this, and an unmatched action is silently dropped.
    LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
}
