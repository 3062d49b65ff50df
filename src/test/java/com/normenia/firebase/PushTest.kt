/*
 * Drives PushMessagingService with data-only messages and checks where each one ends up. A
 * notification event is logged by the receiver under the Broadcast tag and is not sent to JS,
 * while a LOGIN event reaches JS with its message as payload. Activity recreation and a React
 * reload must leave each LOGIN delivered once, to the context current at the time.
 * FirebaseTopicModule's subscribe and unsubscribe must change the topic set.
 */
package com.normenia.firebase

import android.os.Looper
import com.facebook.react.ReactApplication
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.normenia.TestPromise
import com.normenia.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = startApp()
    private val context = app.second

    private fun push(vararg data: Pair<String, String>) {
        Robolectric.buildService(PushMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(mapOf(*data)))
        // Idling the main looper runs work the service posted, such as broadcasts, before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loginPushReachesJsAndNotificationStopsAtTheReceiver() {
        push("event" to "notification", "storeId" to "s1", "message" to "new order")
        push("event" to "LOGIN", "message" to "token")
        assertEquals(listOf("LOGIN" to "token"), context.jsEvents.map { it.first to it.second })
        assertTrue(ShadowLog.getLogsForTag("Broadcast").any { "NOTIFICATION_DEFINED, s1" in it.msg })
    }

    @Test
    fun afterRecreationAndReloadEachLoginReachesJsOnce() {
        // If recreation registered a second listener, "a" would appear twice in the list checked
        // below.
        app.first.recreate()
        push("event" to "LOGIN", "message" to "a")
        val manager = (app.first.application as ReactApplication).reactNativeHost.reactInstanceManager
        // The reload builds a new context; "b" must reach only that one, while the first context
        // keeps only "a".
        manager.recreateReactContextInBackground()
        shadowOf(Looper.getMainLooper()).idle()
        push("event" to "LOGIN", "message" to "b")
        assertEquals(listOf("a"), context.jsEvents.map { it.second })
        assertEquals(listOf("b"), manager.currentReactContext!!.jsEvents.map { it.second })
    }

    @Test
    fun topicIsSubscribedAndUnsubscribed() {
        val module = context.getNativeModule(FirebaseTopicModule::class.java)!!
        // The same set is compared after each call, so it must reflect the module's changes rather
        // than be a copy.
        val topics = FirebaseMessaging.getInstance().topics
        assertEquals(true, TestPromise().also { module.subscribeTopic("store-1", it) }.get())
        assertEquals(setOf("store-1"), topics)
        assertEquals(true, TestPromise().also { module.unsubscribeTopic("store-1", it) }.get())
        assertEquals(emptySet<String>(), topics)
    }
}
