package com.telreren.android.chat.ui.chat

import androidx.lifecycle.viewModelScope
import com.telreren.android.chat.sendbird.api.ChatCustomData
import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType
import com.telreren.android.chat.utils.ChatLogger
import kotlinx.coroutines.launch

/** Track analytics and send a chat message.
 *
 * @param type The [ChatMessageCustomType] to determine the custom tag of the message.
 * @param message The message text.
 * @param customData Custom data to pass along with the chat message.
 */
fun ChatViewModel.routingChoiceClicked(type: ChatMessageCustomType?, message: String, customData: ChatCustomData?) {
    // Runs on viewModelScope, so the send is cancelled if the view model is cleared before it
    // finishes.
    viewModelScope.launch {
        try {
            // Only routing choices are tracked. If the analytics call throws, the message is not
            // sent.
            if (type == ChatMessageCustomType.ROUTING_CHOICE) {
                analyticsManager.routingPressed(message)
            }
            chatManager.sendTextMessage(message, type, customData)
        } catch (e: Exception) {
            // Errors are logged and swallowed, so the caller gets no failure signal.
            ChatLogger.e(ChatViewModel.TAG, "Send text message exception: $e", e)
        }
    }
}
