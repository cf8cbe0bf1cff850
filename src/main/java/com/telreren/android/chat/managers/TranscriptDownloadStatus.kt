/*
 * Enumerates transcript download states, including a distinct out-of-space failure.
 */
package com.telreren.android.chat.managers

enum class TranscriptDownloadStatus {
    SUCCESS,
    FAILURE,
    FAILURE_OUT_OF_SPACE,
    DOWNLOADING,
    NEUTRAL
}
