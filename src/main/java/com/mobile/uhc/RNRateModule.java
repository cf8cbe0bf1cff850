package com.mobile.uhc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Opens the app's Play Store page so the user can rate it; the callback gets whether it opened.
 */
public class RNRateModule extends ReactContextBaseJavaModule {

  public RNRateModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNRate";
  }

  @ReactMethod
  public void rate(Callback callback) {
    final Activity activity = getCurrentActivity();
    if (activity == null) {
      callback.invoke(false);
      return;
    }
    String packageName = getReactApplicationContext().getPackageName();
    try {
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    } catch (ActivityNotFoundException e) {
      // Without the Play Store app the store's web page opens instead.
      activity.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
    callback.invoke(true);
  }
}
