package com.mobile.uhc;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Lets JavaScript close the app: the current activity and every activity of its task finish.
 */
public class AppExitService extends ReactContextBaseJavaModule {

  public AppExitService(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "AppExitService";
  }

  @ReactMethod
  public void exitApp() {
    final Activity activity = getCurrentActivity();
    // With no current activity there is nothing on screen to close.
    if (activity != null) {
      activity.runOnUiThread(activity::finishAffinity);
    }
  }
}
