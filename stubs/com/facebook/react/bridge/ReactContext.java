// Stand-in for React Native's ReactContext. It holds the native modules made for it, and plays
// JavaScript's side: every RCTDeviceEventEmitter.emit lands in jsEvents as (name, data).
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Pair;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
  public final List<Pair<String, Object>> jsEvents = Collections.synchronizedList(new ArrayList<>());
  private final Map<Class<?>, NativeModule> mNativeModules = new LinkedHashMap<>();
  private final RCTDeviceEventEmitter mEmitter = (name, data) -> jsEvents.add(Pair.create(name, data));

  public ReactContext(Context base) {
    super(base);
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
    // Only RCTDeviceEventEmitter can come back; any other JavaScriptModule interface fails this
    // cast, whereas React Native builds a proxy for each registered module.
    return moduleInterface.cast(mEmitter);
  }

  public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
    return moduleClass.cast(mNativeModules.get(moduleClass));
  }

  public Collection<NativeModule> getNativeModules() {
    return mNativeModules.values();
  }

  public void addNativeModule(NativeModule module) {
    mNativeModules.put(module.getClass(), module);
  }
}
