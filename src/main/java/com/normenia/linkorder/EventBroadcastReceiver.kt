/*
 * Forwards local broadcasts to JavaScript through a React Native device event emitter supplied at
 * construction. onReceive reads the storeId, event and message extras and logs the action with
 * storeId; when event is LOGIN it emits a JS event named LOGIN carrying message.
 */
package com.normenia.linkorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.facebook.react.modules.core.DeviceEventManagerModule

class EventBroadcastReceiver(private val eventEmitter: DeviceEventManagerModule.RCTDeviceEventEmitter) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // getStringExtra gives null for an absent extra, so a broadcast without an event extra
        // fails the LOGIN check and emits nothing.
        val storeId = intent.getStringExtra("storeId")
        val event = intent.getStringExtra("event")
        val message = intent.getStringExtra("message")

        Log.d("Broadcast", "Receiving broadcast: ${intent.action}, ${storeId}")
        // Only login events are forwarded to JS
        if (event == "LOGIN") {
            when (event) {
                "LOGIN" -> {
                    eventEmitter.emit(event, message)
                }
                else -> {
                    eventEmitter.emit(event, storeId)
                }
            }
        }
    }
}
