/*
 * Supplies the React Native host for the app, with developer support turned off and a package list
 * made of the autolinked PackageList plus six app-specific packages appended in a fixed order.
 * onCreate initialises SoLoader so native libraries can be loaded.
 */
package com.normenia.linkorder

import android.app.Application
import android.content.Context

import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.soloader.SoLoader
import com.normenia.assembly.spi.SpiPackage
import com.normenia.audio.AudioPackage
import com.normenia.firebase.FirebaseTopicPackage
import com.normenia.keyevent.KeyEventPackage
import com.normenia.linkorder.device.DevicePackage
import com.normenia.printer.PrinterPackage

class MainApplication : Application(), ReactApplication {

    private val mReactNativeHost = object : ReactNativeHost(this) {
        override fun getUseDeveloperSupport(): Boolean = false

        // PackageList(this).packages yields the autolinked packages, and apply appends the custom
        // ones to that same list before it is returned.
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
                 add(SpiPackage())
                 add(PrinterPackage())
                 add(AudioPackage())
                 add(FirebaseTopicPackage())
                 add(KeyEventPackage())
                 add(DevicePackage())
            }
    }

    override fun getReactNativeHost(): ReactNativeHost = mReactNativeHost

    override fun onCreate() {
        super.onCreate()
        // The false argument initialises SoLoader without native exopackage mode.
        SoLoader.init(this, false)
    }

    private fun initializeFlipper(context: Context) {
        //no op
    }

    protected fun getJSMainModuleName(): String = "index"
}
