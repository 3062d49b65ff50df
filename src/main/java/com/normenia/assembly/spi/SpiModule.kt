/*
 * Keeps one payment terminal client, made by start from a POS id and a terminal address, for the
 * JS calls that follow, and initiatePurchaseTx rejects until start has run. Flow state reaches JS
 * two ways: as an event from the client's callback, and as the promise value of a purchase. Both
 * pass through TransactionFlowStateMapper.toMap, so JS gets one map shape.
 */
package com.normenia.assembly.spi

import com.assemblypayments.spi.Spi
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.normenia.assembly.spi.mapper.TransactionFlowStateMapper

/**
 * Hands the payment terminal SDK to JS, as "LinkSpi". Every transaction flow state change reaches
 * JS as a "txFlowStateChanged" event.
 */
class SpiModule(val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
  private var spi: Spi? = null

  override fun getName(): String {
    return "LinkSpi"
  }

  @ReactMethod
  fun start(posId: String, eftposAddress: String) {
    spi = Spi(posId, eftposAddress) { state ->
      context.getJSModule(RCTDeviceEventEmitter::class.java).emit(
          "txFlowStateChanged", TransactionFlowStateMapper.toMap(state))
    }
  }

  @ReactMethod
  fun initiatePurchaseTx(posRefId: String, amountCents: Int, promise: Promise) {
    // Copied to a local because a var property cannot be smart-cast after the null check.
    val client = spi
    if (client == null) {
      promise.reject(IllegalStateException("start must be called first"))
      return
    }
    promise.resolve(TransactionFlowStateMapper.toMap(client.initiatePurchaseTx(posRefId, amountCents)))
  }
}
