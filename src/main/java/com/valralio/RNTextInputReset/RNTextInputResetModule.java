package com.valralio.RNTextInputReset;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Restarts the keyboard's input connection on a text input, so the keyboard drops its pending
 * suggestion state. JS names the input by its react tag, which is the view's id.
 */
public class RNTextInputResetModule extends ReactContextBaseJavaModule {

    public RNTextInputResetModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNTextInputReset";
    }

    @ReactMethod
    public void resetKeyboardInput(final int reactTagToReset) {
        final Activity activity = getCurrentActivity();
        // Without a host activity there is no view to reset.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = activity.findViewById(reactTagToReset);
                InputMethodManager imm =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (view != null && imm != null) {
                    imm.restartInput(view);
                }
            }
        });
    }
}
