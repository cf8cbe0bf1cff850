/*
 * Passes a routing choice click, with its text and optional custom type and data, straight to the
 * view model; null type or data go through unchanged.
 */
package com.telreren.android.chat.ui.chat

import com.telreren.android.chat.sendbird.api.ChatCustomData
import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType

internal class RoutingChoiceClickHandler(private val viewModel: ChatViewModel) : (String, ChatMessageCustomType?, ChatCustomData?) -> Unit {
    override fun invoke(message: String, customType: ChatMessageCustomType?, customData: ChatCustomData?) {
        viewModel.routingChoiceClicked(message, customType, customData)
    }
}
