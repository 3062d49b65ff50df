package com.normenia.assembly.spi.mapper

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

/**
 * Converts an SDK object to a React Native bridge map and back.
 */
interface Mapper<T> {
  fun toMap(obj: T): WritableMap

  fun toObj(map: ReadableMap): T
}
