// Stand-in for React Native's ReactContext: the Context that native modules share with JS. React
// Native's bridge and JS engine are native and cannot run on the JVM, so here:
// - the "instance" is the list of native modules the ReactInstanceManager registers;
// - the only JS module is DeviceEventManagerModule.RCTDeviceEventEmitter, whose events go, on the
//   emitting thread and in the order they subscribed, to the DeviceEventListeners added to this
//   context: they play the JS side;
// - the current activity and the lifecycle listeners follow onHostResume / onHostPause /
//   onHostDestroy, which the ReactInstanceManager calls as the host activity moves.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
  private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners =
      new CopyOnWriteArraySet<>();
  private final CopyOnWriteArrayList<DeviceEventManagerModule.DeviceEventListener>
      mDeviceEventListeners = new CopyOnWriteArrayList<>();
  private final DeviceEventManagerModule.RCTDeviceEventEmitter mDeviceEventEmitter =
      (eventName, data) -> {
        for (DeviceEventManagerModule.DeviceEventListener listener : mDeviceEventListeners) {
          listener.onDeviceEvent(eventName, data);
        }
      };
  private volatile @Nullable List<NativeModule> mNativeModules;
  private volatile @Nullable WeakReference<Activity> mCurrentActivity;
  private volatile boolean mResumed;

  public ReactContext(Context base) {
    super(base);
  }

  /** Called by the ReactInstanceManager once every package has given its modules. */
  public void initializeWithNativeModules(List<NativeModule> nativeModules) {
    mNativeModules = Collections.unmodifiableList(new ArrayList<>(nativeModules));
  }

  /** True once the modules are registered. */
  public boolean hasActiveCatalystInstance() {
    return mNativeModules != null;
  }

  /** The registered module of that class, or null. */
  public @Nullable <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    List<NativeModule> nativeModules = mNativeModules;
    if (nativeModules != null) {
      for (NativeModule module : nativeModules) {
        if (nativeModuleInterface.isInstance(module)) {
          return nativeModuleInterface.cast(module);
        }
      }
    }
    return null;
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
      return jsInterface.cast(mDeviceEventEmitter);
    }
    throw new IllegalArgumentException("No JS module " + jsInterface.getName() + " in the stand-in");
  }

  /** The JS side subscribes here to the events native code emits. */
  public void addDeviceEventListener(DeviceEventManagerModule.DeviceEventListener listener) {
    mDeviceEventListeners.add(listener);
  }

  public void removeDeviceEventListener(DeviceEventManagerModule.DeviceEventListener listener) {
    mDeviceEventListeners.remove(listener);
  }

  /** A listener added while the host is resumed hears onHostResume at once. */
  public void addLifecycleEventListener(LifecycleEventListener listener) {
    mLifecycleEventListeners.add(listener);
    if (mResumed) {
      listener.onHostResume();
    }
  }

  public @Nullable Activity getCurrentActivity() {
    WeakReference<Activity> currentActivity = mCurrentActivity;
    return currentActivity == null ? null : currentActivity.get();
  }

  public void onHostResume(@Nullable Activity activity) {
    mCurrentActivity = new WeakReference<>(activity);
    mResumed = true;
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostResume();
    }
  }

  public void onHostPause() {
    mResumed = false;
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostPause();
    }
  }

  public void onHostDestroy() {
    mResumed = false;
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostDestroy();
    }
    mCurrentActivity = null;
  }
}
