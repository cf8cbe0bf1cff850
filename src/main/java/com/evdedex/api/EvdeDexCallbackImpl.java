package com.evdedex.api;

import com.evdedex.api.sdk.PermissionType;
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

    /** The consumer denied a permission the conversation asked for (and maybe asked not to be asked again). */
    public void onUserDeniedPermission(PermissionType permissionType, boolean doNotShowAgainMarked) {
    }
}
