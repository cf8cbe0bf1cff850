/*
 * Adapts the view model's transcript download action to a no-argument callback.
 */
package com.telreren.android.chat.ui.chat

internal class DownloadTranscriptHandler(private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.downloadTranscriptClicked()
    }
}
