package com.gardafen.members.sdk.utils;

import com.gardafen.members.sdk.data.Photo;

/**
 * Told when the photo screen is done with a photo; dontUpload keeps it local.
 */
public interface PhotoModalViewControllerAction {
    void photoModalDidFinishWithImage(Photo photo, boolean dontUpload);
}
