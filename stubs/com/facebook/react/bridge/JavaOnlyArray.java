// Stand-in for React Native's JavaOnlyArray: a bridge array kept in a plain Java list.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;

public class JavaOnlyArray implements WritableArray {
  final ArrayList<Object> mValues = new ArrayList<>();

  static ReadableType typeOf(Object value) {
    if (value == null) return ReadableType.Null;
    if (value instanceof Boolean) return ReadableType.Boolean;
    if (value instanceof Number) return ReadableType.Number;
    if (value instanceof String) return ReadableType.String;
    // Any value that is not a ReadableMap, even a non-array, is reported as Array; React Native's
    // JavaOnlyMap.getType throws IllegalArgumentException for unknown types.
    return value instanceof ReadableMap ? ReadableType.Map : ReadableType.Array;
  }

  /** Bridge maps and arrays inside become plain Java maps and lists. */
  static Object toPlain(Object value) {
    if (value instanceof ReadableArray) return ((ReadableArray) value).toArrayList();
    if (!(value instanceof JavaOnlyMap)) return value;
    HashMap<String, Object> map = new HashMap<>();
    ((JavaOnlyMap) value).mValues.forEach((k, v) -> map.put(k, toPlain(v)));
    return map;
  }

  @Override public int size() { return mValues.size(); }
  @Override public String getString(int index) { return (String) mValues.get(index); }
  @Override public ReadableMap getMap(int index) { return (ReadableMap) mValues.get(index); }
  @Override public void pushString(String value) { mValues.add(value); }
  @Override public void pushMap(ReadableMap map) { mValues.add(map); }

  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> list = new ArrayList<>();
    for (Object value : mValues) list.add(toPlain(value));
    return list;
  }

  @Override
  public String toString() {
    return mValues.toString();
  }
}
