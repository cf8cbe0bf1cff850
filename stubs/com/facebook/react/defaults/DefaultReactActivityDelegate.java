// Stand-in for React Native's DefaultReactActivityDelegate: the ReactActivityDelegate that picks
// the renderer. Both renderers are native; the stand-in's root view is a plain view either way, so
// the two switches are not kept.
package com.facebook.react.defaults;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public class DefaultReactActivityDelegate extends ReactActivityDelegate {
  public DefaultReactActivityDelegate(ReactActivity activity, String mainComponentName,
      boolean fabricEnabled, boolean concurrentReactEnabled) {
    super(activity, mainComponentName);
  }
}
