// Stand-in for React Native's ReactNativeHost: makes the ReactInstanceManager once, from getPackages().
package com.facebook.react;

import android.app.Application;
import java.util.List;

public abstract class ReactNativeHost {
  private final Application mApplication;
  private ReactInstanceManager mReactInstanceManager;

  protected ReactNativeHost(Application application) {
    mApplication = application;
  }

  public abstract boolean getUseDeveloperSupport();

  protected abstract List<ReactPackage> getPackages();

  public ReactInstanceManager getReactInstanceManager() {
    if (mReactInstanceManager == null) {
      // This stub never reads getUseDeveloperSupport(), which React Native's host applies when
      // building the manager.
      mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages());
    }
    return mReactInstanceManager;
  }
}
