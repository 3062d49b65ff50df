// Stand-in for SoLoader: React Native's native libraries are not loaded on the JVM, so there is nothing to init.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  public static void init(Context context, boolean nativeExopackage) {}
}
