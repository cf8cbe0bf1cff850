package com.gardafen.members.sdk.utils;

/**
 * Told when an OAuth web sign-in (or password change) ends: whether it succeeded and whether the
 * user cancelled it.
 */
public interface OnOauthLogin {
    void onCompletion(boolean success, boolean cancelled);
}
