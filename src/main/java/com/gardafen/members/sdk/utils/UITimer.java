package com.gardafen.members.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.gardafen.members.sdk.views.CallToActionButton;

import org.json.JSONObject;

/**
 * Keeps a button off until a time has passed: "enable_after" seconds from now, or the epoch
 * seconds "enable_at".
 */
public class UITimer {

    public UITimer(final CallToActionButton button, JSONObject values) {
        long delayMs;
        if (values.has("enable_at")) {
            delayMs = values.optLong("enable_at") * 1000L - System.currentTimeMillis();
        } else {
            delayMs = values.optLong("enable_after", 0) * 1000L;
        }
        if (delayMs <= 0) return;
        button.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(() -> button.setEnabled(true), delayMs);
    }
}
