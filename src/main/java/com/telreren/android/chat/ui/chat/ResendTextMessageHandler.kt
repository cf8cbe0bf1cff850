/*
 * Callback that takes a message id and asks the view model to resend it.
 */
package com.telreren.android.chat.ui.chat

internal class ResendTextMessageHandler(private val viewModel: ChatViewModel) : (String) -> Unit {
    override fun invoke(id: String) {
        viewModel.resendTextMessageClicked(id)
    }
}
