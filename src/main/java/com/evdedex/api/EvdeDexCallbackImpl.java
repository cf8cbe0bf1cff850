package com.evdedex.api;

import com.evdedex.messaging.LpError;

/**
 * The host app's listener for SDK events; it overrides the events it cares about. Events arrive on
 * the main thread.
 */
public class EvdeDexCallbackImpl {
    /** The JWT was refused as expired: the host app should set a new one and reconnect. */
    public void onTokenExpired() {
    }

    public void onError(LpError lpError, String message) {
    }
}
