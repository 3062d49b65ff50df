/*
 * Answers getDeviceInfo with a bridge map of the manufacturer and model strings from
 * android.os.Build. The promise is resolved on each call and never rejected.
 */
package com.normenia.linkorder.device

import android.os.Build
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Exposed to JS as "LinkDevice": which device the app runs on.
 */
class DeviceModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName(): String {
        return "LinkDevice"
    }

    @ReactMethod
    fun getDeviceInfo(promise: Promise) {
        val map = Arguments.createMap()
        map.putString("manufacturer", Build.MANUFACTURER)
        map.putString("model", Build.MODEL)
        promise.resolve(map)
    }
}
