/*
 * Maps transcript download statuses to the view model's optional success and failure callbacks and
 * resets the chat manager's downloading indicator.
 */
package com.telreren.android.chat.ui.chat

import com.telreren.android.chat.managers.TranscriptDownloadStatus

internal class TranscriptDownloadStatusHandler(private val viewModel: ChatViewModel) : (TranscriptDownloadStatus) -> Unit {
    override fun invoke(downloadStatus: TranscriptDownloadStatus) {
        // Each finished outcome, and NEUTRAL for a cancel, clears the downloading indicator; any
        // other status leaves it unchanged.
        when (downloadStatus) {
            TranscriptDownloadStatus.SUCCESS -> {
                // Callbacks are nullable, so an unset one is skipped but the indicator is still
                // cleared.
                viewModel._transcriptDownloadSuccessCallback?.invoke()
                viewModel.chatManager.setTranscriptDownloadingIndicator(false)
            }

            TranscriptDownloadStatus.FAILURE -> {
                // False marks an ordinary failure; the out-of-space case below passes true,
                // letting one callback tell the two apart.
                viewModel._transcriptDownloadFailedCallback?.invoke(false)
                viewModel.chatManager.setTranscriptDownloadingIndicator(false)
            }

            TranscriptDownloadStatus.FAILURE_OUT_OF_SPACE -> {
                viewModel._transcriptDownloadFailedCallback?.invoke(true)
                viewModel.chatManager.setTranscriptDownloadingIndicator(false)
            }
            TranscriptDownloadStatus.NEUTRAL -> viewModel.chatManager.setTranscriptDownloadingIndicator(false)
            else -> { /* Do nothing*/
            }
        }
    }
}
