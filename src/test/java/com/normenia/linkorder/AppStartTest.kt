/*
 * Starts MainActivity and checks the native modules it exposes to JS, the dialog shown at start,
 * the keep-screen-on flag, a LOGIN broadcast relayed to JS and the immersive flags set on window
 * focus.
 */
package com.normenia.linkorder

import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.normenia.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app's start: MainActivity in MainApplication, under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsWithItsModulesAndRelaysLogin() {
        val (activity, context) = startApp()
        val names = context.nativeModules.map { it.name }
        println("Native modules for JS: $names")
        // Compared in order, so adding or reordering the app's modules must be mirrored here.
        assertEquals(
            listOf("LinkSpi", "LinkEscPosPrinter", "LinkAudio", "FirebaseTopic", "KeyEventModule", "LinkDevice"),
            names
        )
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        // The broadcast's event and message are expected to become the JS event's name and
        // payload.
        sendBroadcast(activity, LOGIN_DEFINED_BROADCAST, "store1", "LOGIN", "welcome", "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("LOGIN" to "welcome"), context.jsEvents.map { it.first to it.second })
    }

    @Test
    fun focusHidesTheSystemBars() {
        val (activity, _) = startApp()
        activity.onWindowFocusChanged(true)
        val flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Masking with flags tolerates any other visibility bits the activity may set.
        assertEquals(flags, activity.window.decorView.systemUiVisibility and flags)
    }
}
