/*
 * Tracks a download through idle, running, succeeded and failed.
 */
package com.telreren.android.chat.ui.compose

enum class DownloadingState {
    ClickToStart,
    Downloading,
    Success,
    Error,
}
