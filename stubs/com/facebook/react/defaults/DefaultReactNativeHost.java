// Stand-in for React Native's DefaultReactNativeHost: a ReactNativeHost with the new-architecture
// and Hermes switches the app overrides. Neither engine runs on the JVM; the switches are not read.
package com.facebook.react.defaults;

import android.app.Application;

import androidx.annotation.Nullable;

import com.facebook.react.ReactNativeHost;

public abstract class DefaultReactNativeHost extends ReactNativeHost {
  protected DefaultReactNativeHost(Application application) {
    super(application);
  }

  protected boolean isNewArchEnabled() {
    return false;
  }

  protected @Nullable Boolean isHermesEnabled() {
    return Boolean.TRUE;
  }
}
