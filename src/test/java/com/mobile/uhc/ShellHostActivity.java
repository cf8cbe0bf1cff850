package com.mobile.uhc;

import com.facebook.react.ReactActivity;

/** Stands where MainActivity will: a ReactActivity whose delegate attaches the React context. */
public class ShellHostActivity extends ReactActivity {
  @Override
  protected String getMainComponentName() {
    return "arcade";
  }
}
