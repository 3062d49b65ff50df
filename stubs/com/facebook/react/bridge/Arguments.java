// Stand-in for React Native's Arguments: makes bridge maps and arrays, and converts them to and
// from Android Bundles.
package com.facebook.react.bridge;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.Map;

public class Arguments {
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  public static WritableArray createArray() {
    return new JavaOnlyArray();
  }

  /** An array of Bundles becomes an array of maps; other elements are kept as they are. */
  public static WritableArray fromArray(Object array) {
    JavaOnlyArray result = new JavaOnlyArray();
    for (int i = 0; i < java.lang.reflect.Array.getLength(array); i++) {
      Object value = java.lang.reflect.Array.get(array, i);
      result.mValues.add(value instanceof Bundle ? fromBundle((Bundle) value) : value);
    }
    return result;
  }

  @SuppressWarnings("deprecation")
  private static WritableMap fromBundle(Bundle bundle) {
    JavaOnlyMap map = new JavaOnlyMap();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      // Lists and arrays other than Bundle[] are stored raw here, while React Native's fromBundle
      // turns them into bridge arrays.
      map.mValues.put(key, value instanceof Bundle ? fromBundle((Bundle) value)
          : value instanceof Bundle[] ? fromArray(value) : value);
    }
    return map;
  }

  public static Bundle toBundle(ReadableMap readableMap) {
    Bundle bundle = new Bundle();
    // A map that is not a JavaOnlyMap fails this cast; React Native reads any ReadableMap through
    // keySetIterator.
    for (Map.Entry<String, Object> entry : ((JavaOnlyMap) readableMap).mValues.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      if (value instanceof ReadableMap) bundle.putBundle(key, toBundle((ReadableMap) value));
      else if (value instanceof JavaOnlyArray) {
        ArrayList<Object> values = ((JavaOnlyArray) value).mValues;
        Bundle[] bundles = new Bundle[values.size()];
        for (int i = 0; i < bundles.length; i++) bundles[i] = toBundle((ReadableMap) values.get(i));
        bundle.putParcelableArray(key, bundles);
      } else if (value instanceof Boolean) bundle.putBoolean(key, (Boolean) value);
      else if (value instanceof Number) bundle.putDouble(key, ((Number) value).doubleValue());
      else bundle.putString(key, (String) value);
    }
    return bundle;
  }

  public static ArrayList<Object> toList(ReadableArray readableArray) {
    return readableArray == null ? null : readableArray.toArrayList();
  }
}
