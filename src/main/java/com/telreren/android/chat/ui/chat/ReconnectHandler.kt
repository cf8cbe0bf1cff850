/*
 * Callback that retries the chat connection through the view model.
 */
package com.telreren.android.chat.ui.chat

internal class ReconnectHandler(private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.attemptToConnectToChat()
    }
}
