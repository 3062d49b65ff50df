// Stand-in for React Native's ReadableMap: a map JS hands to native code.
package com.facebook.react.bridge;

public interface ReadableMap {
  boolean getBoolean(String name);

  double getDouble(String name);

  int getInt(String name);

  String getString(String name);

  ReadableMap getMap(String name);

  ReadableArray getArray(String name);

  ReadableType getType(String name);

  ReadableMapKeySetIterator keySetIterator();
}
