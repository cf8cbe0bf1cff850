/*
 * Lets JavaScript read and change the brightness of the current activity's window. The setter
 * writes the window's screenBrightness on the UI thread, and the getter resolves a promise with
 * the current value. Both look up the activity on every call, so they act on whichever activity is
 * in front at that moment.
 */
package com.mobile.uhc.brightness;

import android.app.Activity;
import android.view.WindowManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BrightnessService extends ReactContextBaseJavaModule {

  public BrightnessService(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void setBrightnessLevel(float brightnessLevel) {
    final Activity activity = getCurrentActivity();

    // With no activity there is no window to change, so the call is dropped without any signal to
    // the caller, unlike the getter, which rejects.
    if (activity == null) {
      return;
    }

    // Window attributes belong to the UI thread, and React methods are not called on it, so the
    // change is posted there.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

        lp.screenBrightness = brightnessLevel;
        // Writing the attributes back is what makes the window apply the new brightness.
        activity.getWindow().setAttributes(lp);
      }
    });
  }

  @ReactMethod
  public void getBrightnessLevel(final Promise promise) {
    final Activity activity = getCurrentActivity();

    if (activity == null) {
      promise.reject(new Exception("NULL_ACTIVITY"));
      return;
    }

    // Resolves with the window's own override value, not the system setting; a negative value such
    // as -1 means the window sets no override.
    promise.resolve(activity.getWindow().getAttributes().screenBrightness);
  }

  @Override
  public String getName() {
    return "BrightnessService";
  }
}
