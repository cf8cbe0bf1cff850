package com.telreren.android.chat.ui.chat

import com.telreren.android.chat.managers.TranscriptDownloadStatus

/**
 * Being an object, it holds no reference to any view model.
 */
internal object ClearedTranscriptStatusIgnorer : (TranscriptDownloadStatus) -> Unit {
    override fun invoke(status: TranscriptDownloadStatus) {
        // No-op callback used once the view model has been cleared.
    }
}
