/*
 * Registers AudioModule with React Native as this package's only native module, with no view
 * managers.
 */
package com.normenia.audio

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class AudioPackage : ReactPackage {
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return emptyList()
  }

  override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
    // A new AudioModule is built for each React context passed in.
    return mutableListOf(AudioModule(reactContext))
  }
}
