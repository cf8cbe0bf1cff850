/*
 * Adapts the view model's message-received handling to a no-argument callback.
 */
package com.telreren.android.chat.ui.chat

internal class MessageReceivedHandler(private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.handleMessageReceived()
    }
}
