/*
 * Checks three native modules of a started app. Key events dispatched to the activity reach JS as
 * onKeyUp with key code, action and typed character, and a Shift key alone sends nothing.
 * DeviceModule reports the manufacturer and model set through ShadowBuild. AudioModule plays the
 * notify sound at its volume on both channels once loaded, then releases that SoundPool on the
 * next notify.
 */
package com.normenia.keyevent

import android.media.SoundPool
import android.view.KeyEvent
import com.facebook.react.bridge.ReadableMap
import com.normenia.TestPromise
import com.normenia.audio.AudioModule
import com.normenia.linkorder.R
import com.normenia.linkorder.device.DeviceModule
import com.normenia.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class KeyDeviceAudioTest {
    private val app = startApp()

    @Test
    fun typedKeyReachesJsAndShiftDoesNot() {
        val (activity, context) = app
        // Shift goes first, so single() below fails if it produced an event too.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A))
        val event = context.jsEvents.single()
        val data = event.second as ReadableMap
        // The A event carries no Shift meta state, so the expected character is lowercase.
        assertEquals(listOf("onKeyUp", KeyEvent.KEYCODE_A, KeyEvent.ACTION_UP, "a"),
            listOf(event.first, data.getInt("keyCode"), data.getInt("action"), data.getString("pressedKey")))
    }

    @Test
    fun deviceModuleResolvesManufacturerAndModel() {
        ShadowBuild.setManufacturer("Sunmi")
        ShadowBuild.setModel("T2")
        val module = app.second.getNativeModule(DeviceModule::class.java)!!
        val info = TestPromise().also { module.getDeviceInfo(it) }.get() as ReadableMap
        assertEquals(listOf("Sunmi", "T2"), listOf(info.getString("manufacturer"), info.getString("model")))
    }

    @Test
    fun notifySoundPlaysOnceLoadedOnBothChannels() {
        val audio = app.second.getNativeModule(AudioModule::class.java)!!
        audio.playTouchSound()
        audio.playNotifySound()
        // soundPool is private and read by reflection, so renaming that field breaks this test.
        val pool = AudioModule::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(audio)
        // Marking R.raw.order as loaded lets the module play it; exactly one playback is expected,
        // even though the sound was requested before loading.
        shadowOf(pool as SoundPool).notifyResourceLoaded(R.raw.order, true)
        val playback = shadowOf(pool).getResourcePlaybacks(R.raw.order).single()
        assertEquals(listOf(audio.volume, audio.volume), listOf(playback.leftVolume, playback.rightVolume))

        // The next notification releases this pool: PlayerBase's state 0 is PLAYER_STATE_RELEASED.
        audio.playNotifySound()
        // mState is declared on PlayerBase, SoundPool's superclass, so the field is looked up
        // there.
        assertEquals(0, Class.forName("android.media.PlayerBase").getDeclaredField("mState").apply { isAccessible = true }.getInt(pool))
    }
}
