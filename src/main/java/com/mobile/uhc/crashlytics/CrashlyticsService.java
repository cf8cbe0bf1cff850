/*
 * Bridge module whose only method throws an unchecked exception on purpose, so JavaScript can
 * force a native crash to test crash reporting.
 */
package com.mobile.uhc.crashlytics;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class CrashlyticsService extends ReactContextBaseJavaModule {

  public CrashlyticsService(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void crash() {
    throw new RuntimeException("crash testing");
  }

  @Override
  public String getName() {
    return "CrashlyticsService";
  }
}
