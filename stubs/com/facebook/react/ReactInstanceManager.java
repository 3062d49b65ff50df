// Stand-in for React Native's ReactInstanceManager. No JS engine runs: the context it makes holds the
// packages' native modules, and JavaScript's side is played by whoever reads that context.
package com.facebook.react;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
  public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
  }

  private final Context mContext;
  private final List<ReactPackage> mPackages;
  private final List<ReactInstanceEventListener> mListeners = new ArrayList<>();
  private ReactContext mCurrentReactContext;
  private boolean mStarted;

  ReactInstanceManager(Context context, List<ReactPackage> packages) {
    mContext = context;
    mPackages = packages;
  }

  public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    mListeners.add(listener);
  }

  public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
    mListeners.remove(listener);
  }

  public ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  /** Posted to the main looper, as React Native builds its context off the calling thread. */
  public void createReactContextInBackground() {
    if (mStarted) return;
    mStarted = true;
    recreateReactContextInBackground();
  }

  /** A reload: a new context replaces the current one. */
  public void recreateReactContextInBackground() {
    new Handler(Looper.getMainLooper()).post(() -> {
      ReactApplicationContext context = new ReactApplicationContext(mContext);
      for (ReactPackage reactPackage : mPackages) {
        for (NativeModule module : reactPackage.createNativeModules(context)) {
          context.addNativeModule(module);
        }
      }
      for (NativeModule module : context.getNativeModules()) module.initialize();
      mCurrentReactContext = context;
      for (ReactInstanceEventListener listener : mListeners) listener.onReactContextInitialized(context);
    });
  }
}
