/*
 * Wraps a React Native store map, reading name, phone, ABN and address afresh on every property
 * access.
 */
package com.normenia.printer.data

import com.facebook.react.bridge.ReadableMap

data class StoreDetails (
    val store: ReadableMap
)
{
    val name: String?
        get() {
            return store.getString("name")
        }

    val phone: String?
        get() {
            return store.getString("phone")
        }
    val abn: String?
        get() {
            return store.getString("abn")
        }

    val address: ReadableMap?
        get() {
            // Reads the address map nested under the location key.
            return store.getMap("location")?.getMap("address")
        }
}
