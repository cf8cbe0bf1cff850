/*
 * React Native module that pushes named events from Java to JavaScript through the device event
 * emitter. getConstants exposes the event-name strings to JS under fixed keys so both sides use
 * the same names. Other Java modules call sendEvent to fire an event.
 */
package com.mobile.uhc;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;

public class LowaEventEmitter extends ReactContextBaseJavaModule {
  public LowaEventEmitter(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void addListener(String eventName) {
    // Required for RN built in Event Emitter Calls.
  }

  @ReactMethod
  public void removeListeners(Integer count) {
    // Required for RN built in Event Emitter Calls.
  }

  @Override
  public String getName() {
    return "LowaEventEmitter";
  }

  /**
   * React Native reads this map when the module loads; the TIMER_DONE value matches the event name
   * that LowaTimerService emits.
   */
  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();
    constants.put("REWARDS_ANALYTICS_EVENT", "AnalyticsEvent");
    constants.put("REWARDS_ANALYTICS_TRIGGER", "AnalyticsTrigger");
    constants.put("REWARDS_HTTP_ERROR", "ClientHTTPError");
    constants.put("TIMER_DONE", "TimerDoneEvent");
    constants.put("DISMISS_FRAGMENT", "DismissFragment");
    return constants;
  }

  /**
   * Emits params as a raw string, or null, so JS listeners receive text and must parse any JSON
   * themselves; the Void return is always null.
   */
  @Nullable
  public Void sendEvent(String eventName, @Nullable String params) {
    getReactApplicationContext()
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit(eventName, params);
    return null;
  }
}
