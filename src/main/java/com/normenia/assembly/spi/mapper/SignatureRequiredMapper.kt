/*
 * Converts the SDK's SignatureRequired to a bridge map of three strings (posRefId, requestId and
 * receiptToSign) and back. toObj reads the keys that toMap writes and passes them in constructor
 * order.
 */
package com.normenia.assembly.spi.mapper

import com.assemblypayments.spi.model.SignatureRequired
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

object SignatureRequiredMapper : Mapper<SignatureRequired> {
  override fun toMap(obj: SignatureRequired): WritableMap {
    val map = Arguments.createMap()
    map.putString("posRefId", obj.posRefId)
    map.putString("requestId", obj.requestId)
    map.putString("receiptToSign", obj.receiptToSign)
    return map
  }

  override fun toObj(map: ReadableMap): SignatureRequired {
    return SignatureRequired(map.getString("posRefId"), map.getString("requestId"), map.getString("receiptToSign"))
  }
}
