package com.normenia.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.normenia.linkorder.mapEventToType
import com.normenia.linkorder.sendBroadcast

/**
 * Relays each push message's data to the app's local broadcasts; an absent key is sent as empty
 * text.
 */
class PushMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val event = data["event"] ?: ""
        sendBroadcast(this, mapEventToType(event), data["storeId"] ?: "", event, data["message"] ?: "", data["table"] ?: "")
    }
}
