// Stand-in for React Native's generated PackageList: nothing is autolinked here, so it starts empty.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {
  public PackageList(ReactNativeHost host) {}

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>();
  }
}
