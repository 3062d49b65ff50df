/*
 * Converts the SDK's PhoneForAuthRequired to a bridge map of four strings (posRefId, requestId,
 * phoneNumber and merchantId) and back. toObj reads the same four keys and passes them in the
 * order the constructor takes them.
 */
package com.normenia.assembly.spi.mapper

import com.assemblypayments.spi.model.PhoneForAuthRequired
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

object PhoneForAuthRequiredMapper : Mapper<PhoneForAuthRequired> {
  override fun toMap(obj: PhoneForAuthRequired): WritableMap {
    val map = Arguments.createMap()
    map.putString("posRefId", obj.posRefId)
    map.putString("requestId", obj.requestId)
    map.putString("phoneNumber", obj.phoneNumber)
    map.putString("merchantId", obj.merchantId)
    return map
  }

  override fun toObj(map: ReadableMap): PhoneForAuthRequired {
    return PhoneForAuthRequired(
        map.getString("posRefId"), map.getString("requestId"), map.getString("phoneNumber"), map.getString("merchantId"))
  }
}
