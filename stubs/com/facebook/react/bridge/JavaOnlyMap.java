// Stand-in for React Native's JavaOnlyMap: a bridge map kept in a plain Java map. Numbers are one
// Number type that getInt and getDouble both read; an absent key throws NoSuchKeyException.
package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
  final Map<String, Object> mValues = new LinkedHashMap<>();

  private Object get(String name) {
    // React Native's JavaOnlyMap just returns what the backing map holds, so there getString gives
    // null for a missing key instead of throwing.
    if (!mValues.containsKey(name)) throw new NoSuchKeyException(name);
    return mValues.get(name);
  }

  @Override public boolean getBoolean(String name) { return (Boolean) get(name); }
  @Override public double getDouble(String name) { return ((Number) get(name)).doubleValue(); }
  @Override public int getInt(String name) { return ((Number) get(name)).intValue(); }
  @Override public String getString(String name) { return (String) get(name); }
  @Override public ReadableMap getMap(String name) { return (ReadableMap) get(name); }
  @Override public ReadableArray getArray(String name) { return (ReadableArray) get(name); }
  @Override public ReadableType getType(String name) { return JavaOnlyArray.typeOf(get(name)); }

  @Override
  public ReadableMapKeySetIterator keySetIterator() {
    Iterator<String> keys = mValues.keySet().iterator();
    return new ReadableMapKeySetIterator() {
      @Override public boolean hasNextKey() { return keys.hasNext(); }
      @Override public String nextKey() { return keys.next(); }
    };
  }

  @Override public void putNull(String key) { mValues.put(key, null); }
  @Override public void putBoolean(String key, boolean value) { mValues.put(key, value); }
  @Override public void putDouble(String key, double value) { mValues.put(key, value); }
  @Override public void putInt(String key, int value) { mValues.put(key, value); }
  @Override public void putString(String key, String value) { mValues.put(key, value); }
  @Override public void putMap(String key, ReadableMap value) { mValues.put(key, value); }
  @Override public void putArray(String key, ReadableArray value) { mValues.put(key, value); }

  @Override
  public String toString() {
    return mValues.toString();
  }
}
