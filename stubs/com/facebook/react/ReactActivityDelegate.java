// Stand-in for React Native's ReactActivityDelegate: links a ReactActivity to the app's
// ReactNativeHost. On create it makes the React context (once per host) and sets a plain
// FrameLayout as the content view, where React Native's root view would be; it stays empty, as no
// JS renders here, until native views are put in it. It passes the activity's resume, pause and
// destroy to the ReactInstanceManager.
package com.facebook.react;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class ReactActivityDelegate {
  private final ReactActivity mActivity;
  private final @Nullable String mMainComponentName;

  public ReactActivityDelegate(ReactActivity activity, @Nullable String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  /** The JS component that React Native would render into the root view. */
  public @Nullable String getMainComponentName() {
    return mMainComponentName;
  }

  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
  }

  public ReactInstanceManager getReactInstanceManager() {
    return getReactNativeHost().getReactInstanceManager();
  }

  protected void onCreate(@Nullable Bundle savedInstanceState) {
    ReactInstanceManager reactInstanceManager = getReactInstanceManager();
    if (reactInstanceManager.getCurrentReactContext() == null) {
      reactInstanceManager.createReactContextInBackground();
    }
    mActivity.setContentView(new FrameLayout(mActivity));
  }

  protected void onResume() {
    getReactInstanceManager().onHostResume(mActivity);
  }

  protected void onPause() {
    getReactInstanceManager().onHostPause(mActivity);
  }

  protected void onDestroy() {
    getReactInstanceManager().onHostDestroy(mActivity);
  }
}
