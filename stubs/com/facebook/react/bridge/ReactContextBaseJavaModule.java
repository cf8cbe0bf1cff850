// Stand-in for React Native's ReactContextBaseJavaModule: a native module that keeps its
// ReactApplicationContext. JS-facing methods are marked with @ReactMethod.
package com.facebook.react.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {
  private final ReactApplicationContext mReactApplicationContext;

  public ReactContextBaseJavaModule(@NonNull ReactApplicationContext reactContext) {
    mReactApplicationContext = reactContext;
  }

  /** Constants JS reads from the module; none unless a module gives them. */
  public @Nullable Map<String, Object> getConstants() {
    return null;
  }

  protected final ReactApplicationContext getReactApplicationContext() {
    return mReactApplicationContext;
  }

  protected final @Nullable Activity getCurrentActivity() {
    return mReactApplicationContext.getCurrentActivity();
  }
}
