package com.normenia.linkorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.normenia.keyevent.KeyEventModule
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView

import org.devio.rn.splashscreen.SplashScreen

/**
 * Covers setSystemUiVisibility and the SYSTEM_UI_FLAG constants used in hideSystemUI.
 */
@Suppress("DEPRECATION")
class MainActivity : ReactActivity() {

    private var mReactContext: ReactContext? = null
    private val mReceivers = mutableListOf<BroadcastReceiver>()

    /**
     * Runs once a React context exists, because the JS event emitter can only be obtained from it.
     * Each call replaces the receivers of the previous call with two new ones.
     */
    private val mReactInstanceEventListener = ReactInstanceManager.ReactInstanceEventListener { reactContext ->
        mReactContext = reactContext
        val jsModule = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        // The activity is the context the receivers are registered with.
        val context: Context = this
        mReceivers.forEach { LocalBroadcastManager.getInstance(context).unregisterReceiver(it) }
        mReceivers.clear()

        // This registers the local broadcast receivers using AndroidX
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(EventBroadcastReceiver(jsModule).also { mReceivers += it }, IntentFilter(NOTIFICATION_DEFINED_BROADCAST))
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(EventBroadcastReceiver(jsModule).also { mReceivers += it }, IntentFilter(LOGIN_DEFINED_BROADCAST))
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    override fun getMainComponentName(): String? {
        return "linkorder"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The broadcast receivers are created only inside this listener, so without it no event
        // reaches JavaScript.
        reactInstanceManager.addReactInstanceEventListener(mReactInstanceEventListener)
        // A recreated activity finds the context already made, so the listener will not be called.
        reactInstanceManager.currentReactContext?.let { mReactInstanceEventListener.onReactContextInitialized(it) }
        SplashScreen.show(this)
        // Keeps the display on while this activity's window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        reactInstanceManager.removeReactInstanceEventListener(mReactInstanceEventListener)
        mReceivers.forEach { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The bars can come back, for example after a dialog takes focus, so the immersive flags
        // are applied again each time focus returns.
        if (hasFocus) {
            hideSystemUI()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val unicodeChar = event.unicodeChar
        // Only key-ups that produce a character, where unicodeChar is non-zero, reach
        // KeyEventModule. Keys like Shift or the arrows are skipped.
        if (unicodeChar != 0) {
            KeyEventModule.getInstance().onKeyUpEvent(keyCode, event)
        }
        super.onKeyUp(keyCode, event)
        // Every key-up is reported as handled, whatever super returned.
        return true
    }


    /**
     * Sticky immersive mode: a swipe from the edge shows the bars only briefly before they hide
     * again.
     */
    fun hideSystemUI() {
        window.decorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Lay out content as if the bars were hidden
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Hide the nav bar and status bar
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        )
    }

    /**
     * Returns the instance of the [ReactActivityDelegate]. There the RootView is created.
     */
    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return object : ReactActivityDelegate(this, mainComponentName) {
            override fun createRootView(): ReactRootView {
                // Gesture handling needs this root view to intercept touches.
                return RNGestureHandlerEnabledRootView(this@MainActivity)
            }
        }
    }
}
