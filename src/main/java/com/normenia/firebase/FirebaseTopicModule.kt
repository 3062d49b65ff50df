package com.normenia.firebase

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Exposed to JS as "FirebaseTopic": subscribes the app to a push topic, such as a store id.
 */
class FirebaseTopicModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName(): String {
        return "FirebaseTopic"
    }

    @ReactMethod
    fun subscribeTopic(topic: String, promise: Promise) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
        promise.resolve(true)
    }

    @ReactMethod
    fun unsubscribeTopic(topic: String, promise: Promise) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
        promise.resolve(true)
    }
}
