/*
 * Registers DeviceModule, seen from JS as LinkDevice, with React Native. Each React context gets a
 * new module, and the package adds no view managers.
 */
package com.normenia.linkorder.device

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class DevicePackage : ReactPackage {
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return emptyList()
  }

  override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
    return mutableListOf(DeviceModule(reactContext))
  }
}
