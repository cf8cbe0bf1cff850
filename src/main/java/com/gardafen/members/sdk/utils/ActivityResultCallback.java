package com.gardafen.members.sdk.utils;

import android.content.Intent;

/**
 * Receives the result of an activity a screen started.
 */
public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
