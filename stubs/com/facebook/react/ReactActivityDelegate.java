// Stand-in for React Native's ReactActivityDelegate: shows the root view and asks for a React context.
// No JS bundle runs, so the main component's name is not used.
package com.facebook.react;

import android.app.Activity;

public class ReactActivityDelegate {
  private final Activity mActivity;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    mActivity = activity;
  }

  protected ReactRootView createRootView() {
    return new ReactRootView(mActivity);
  }

  protected ReactInstanceManager getReactInstanceManager() {
    return ((ReactApplication) mActivity.getApplication()).getReactNativeHost().getReactInstanceManager();
  }

  protected void onCreate() {
    mActivity.setContentView(createRootView());
    getReactInstanceManager().createReactContextInBackground();
  }
}
