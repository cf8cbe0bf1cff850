package com.gardafen.members.sdk.utils;

/**
 * Receives the answer to a permission request a screen made.
 */
public interface RequestPermissionResultCallback {
    void onPermissionRequestResult(int requestCode, String[] permissions, int[] grantResults);
}
