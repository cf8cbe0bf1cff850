/*
 * Native React module that tells JavaScript when the system font scale changes. The constructor
 * records the current scale and registers a broadcast receiver for configuration changes. Each
 * broadcast compares the new scale with the recorded one, and only a real difference updates the
 * record and emits a payload-free event to JavaScript.
 */
package com.mobile.uhc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class FontScaleChangeModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "FontScaleChangeModule";
    private static final String FONT_SCALE_CHANGED_EVENT = "onFontScaleChanged";
    private final ReactApplicationContext reactContext;
    /**
     * Last scale seen, shared by the constructor and the inner receiver, which updates it.
     */
    private float lastFontScale;

    public FontScaleChangeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Seeding with the scale at start means the first broadcast only fires if the scale has
        // actually moved.
        this.lastFontScale = reactContext.getResources().getConfiguration().fontScale;
        IntentFilter filter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
        // Configuration broadcasts also cover rotation, locale and other changes, so the receiver
        // must filter them itself.
        reactContext.registerReceiver(new FontScaleChangeReceiver(), filter);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    private class FontScaleChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
                float newFontScale = context.getResources().getConfiguration().fontScale;
                // Most configuration changes leave fontScale alone, so this check drops them. For
                // example, 1.0 followed by 1.0 after a rotation sends nothing.
                if (newFontScale != lastFontScale) {
                    // Updated before sending, so a change that reaches JavaScript while no
                    // instance is active is not sent again later.
                    lastFontScale = newFontScale;
                    sendFontScaleChangedEvent();
                }
            }
        }
    }

    private void sendFontScaleChangedEvent() {
        // Without an active JavaScript instance the event is dropped rather than queued.
        if (reactContext.hasActiveCatalystInstance()) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(FONT_SCALE_CHANGED_EVENT, null);
        }
    }
}
