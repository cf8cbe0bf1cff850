// Stand-in for React Native's DeviceEventManagerModule and its RCTDeviceEventEmitter, through which
// native code emits events to JS. No JS runs here: the "JS side" is the DeviceEventListeners added
// to the React context (ReactContext.addDeviceEventListener), which get each event as it is emitted.
package com.facebook.react.modules.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DeviceEventManagerModule {
  private DeviceEventManagerModule() {
  }

  /** Got with ReactContext.getJSModule(RCTDeviceEventEmitter.class). */
  public interface RCTDeviceEventEmitter {
    void emit(@NonNull String eventName, @Nullable Object data);
  }

  /** What JS would subscribe with DeviceEventEmitter.addListener: gets every emitted event. */
  public interface DeviceEventListener {
    void onDeviceEvent(@NonNull String eventName, @Nullable Object data);
  }
}
