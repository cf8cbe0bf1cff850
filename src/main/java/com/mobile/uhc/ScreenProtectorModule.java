/*
 * Native React module that lets JavaScript turn secure-window mode on or off for the current
 * activity. With FLAG_SECURE set, the system blocks screenshots and hides the window content in
 * the recent-apps view. Both methods quietly do nothing when no activity is attached.
 */
package com.mobile.uhc;

import android.app.Activity;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ScreenProtectorModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public ScreenProtectorModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "ScreenProtector";
    }

    @ReactMethod
    public void enableSecure() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            // Window flags have to change on the UI thread, and React methods don't run there, so
            // the change is posted to it.
            currentActivity.runOnUiThread(() -> {
                currentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            });
        }
    }

    @ReactMethod
    public void disableSecure() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(() -> {
                // Affects only the activity current at call time, and an activity opened later
                // starts without the flag.
                currentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            });
        }
    }
}
