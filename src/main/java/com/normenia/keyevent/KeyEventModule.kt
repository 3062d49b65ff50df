package com.normenia.keyevent

import android.view.KeyEvent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter

/**
 * Sends JS an "onKeyUp" event for each key MainActivity hands on, such as those a barcode scanner
 * types. getInstance() gives the module the started app made last.
 */
class KeyEventModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    companion object {
        private var instance: KeyEventModule? = null

        fun getInstance(): KeyEventModule = instance!!
    }

    init {
        instance = this
    }

    override fun getName(): String {
        return "KeyEventModule"
    }

    fun onKeyUpEvent(keyCode: Int, event: KeyEvent) {
        val map = Arguments.createMap()
        map.putInt("keyCode", keyCode)
        map.putInt("action", event.action)
        map.putString("pressedKey", event.unicodeChar.toChar().toString())
        reactApplicationContext.getJSModule(RCTDeviceEventEmitter::class.java).emit("onKeyUp", map)
    }
}
