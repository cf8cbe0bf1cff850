package com.telreren.android.chat.sendbird.utils

internal enum class MimeFileType(val value: String) {
    /**
     * Fallback that getMimeType returns when the extension is not recognised.
     */
    UNKNOWN("*/*"),
    VIDEO_MPEG("video/mpeg"),
    VIDEO_MP4("video/mp4"),
    IMAGE_PNG("image/png"),
    IMAGE_TIF("image/tif"),
    IMAGE_JPEG("image/jpeg"),
    IMAGE_JPG("image/jpg");

    companion object {
        private val TAG = MimeFileType::class.simpleName
        private val map = values().associateBy(MimeFileType::value)
    }
}
