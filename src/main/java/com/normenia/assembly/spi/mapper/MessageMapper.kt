/*
 * Converts SPI Message objects to and from React Native bridge maps, keeping id, event name and a
 * data payload. toMap walks the payload with hashMapToWritableMap, recursing into nested maps and
 * lists, while toObj reads the bridge map back through readableMapToHashMap into plain Kotlin
 * values.
 */
package com.normenia.assembly.spi.mapper

import com.assemblypayments.spi.model.Message
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableMap

object MessageMapper : Mapper<Message> {
  override fun toMap(obj: Message): WritableMap {
    val map = Arguments.createMap()
    map.putString("id", obj.id)
    map.putString("event", obj.eventName)
    // A null payload yields an empty map rather than a null entry, because the forEach below is
    // skipped.
    map.putMap("data", hashMapToWritableMap(obj.data))
    return map
  }

  /**
   * Each entry is handled by its runtime type. A value matching no branch, such as a Long, adds no
   * key. Any exception while mapping one entry replaces only that entry with a text message, so
   * the other keys still go through.
   */
  private fun hashMapToWritableMap(map: Map<String, Any>?): WritableMap {
    val writableMap = Arguments.createMap()
    map?.forEach {
      try {
        when (it.value) {
          is Boolean -> {
            writableMap.putBoolean(it.key, it.value as Boolean)
          }
          is Int -> {
            writableMap.putInt(it.key, it.value as Int)
          }
          is Double -> {
            writableMap.putDouble(it.key, (it.value as Double))
          }
          is Float -> {
            // Float is widened because WritableMap stores fractional numbers only as Double.
            writableMap.putDouble(
                it.key, (it.value as Float).toDouble())
          }
          is String -> {
            writableMap.putString(it.key, it.value as String)
          }
          is Map<*, *> -> {
            writableMap.putMap(
                it.key,
                it.value.let { value -> hashMapToWritableMap(value as Map<String, Any>) })
          }
          is List<*> -> {
            // Every list element is cast to a map and carried as a Bundle. A list holding anything
            // else, including a null element, fails the cast and falls to the catch below.
            writableMap.putArray(
                it.key,
                Arguments.fromArray(
                    (it.value as List<*>)
                        .map { map -> Arguments.toBundle(hashMapToWritableMap(map as Map<String, Any>)) }
                        .toTypedArray()))
          }
          null -> {
            writableMap.putNull(it.key)
          }
        }
      } catch (e: Exception) {
        writableMap.putString(
            it.key,
            "Mapper [com.normenia.assembly.spi.mapper.MessageMapper::hashMapToWritableMap] cannot map data ${it.value}")
      }
    }
    return writableMap
  }

  private fun readableMapToHashMap(map: ReadableMap?): MutableMap<String, Any?> {
    val hashMap = mutableMapOf<String, Any?>()
    // A missing data map gives an empty payload, not null.
    if (map == null) {
      return hashMap
    }
    val entryIterator = map.keySetIterator()
    while (entryIterator.hasNextKey()) {
      val key = entryIterator.nextKey()
      hashMap[key] =
          when (map.getType(key)) {
            ReadableType.Null -> {
              null
            }
            ReadableType.Boolean -> {
              map.getBoolean(key)
            }
            // For example, 3.0 becomes the Int 3, while 2.5 stays a Double.
            ReadableType.Number -> {
              // Whole numbers come back as Int and fractional ones as Double.
              map.getDouble(key).let { if (it == Math.rint(it)) it.toInt() else it }
            }
            ReadableType.String -> {
              map.getString(key)
            }
            ReadableType.Map -> {
              readableMapToHashMap(map.getMap(key))
            }
            ReadableType.Array -> {
              Arguments.toList(map.getArray(key))
            }
          }
    }
    return hashMap
  }

  override fun toObj(map: ReadableMap): Message {
    return Message(map.getString("id"), map.getString("event"), readableMapToHashMap(map.getMap("data")), false)
  }
}
