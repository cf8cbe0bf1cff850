/*
 * Callbacks for ImageLoader: the bitmap on success, onFailure when loading fails.
 */
package com.gardafen.members.sdk.utils.imageloader;

import android.graphics.Bitmap;

public interface OnCompleteListener {
    void onImageLoaded(Bitmap bitmap);

    void onFailure();
}
