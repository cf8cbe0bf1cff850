/*
 * Maps SendBird reconnect events onto a ChatServiceCallback: a successful reconnect reports
 * onConnected, a failed one reports onDisconnected, and the start of a reconnect is ignored.
 */
package com.telreren.android.chat.sendbird

import com.telreren.android.chat.sendbird.api.ChatServiceCallback
import com.sendbird.android.SendBird

class SendBirdConnectionHandlerImpl(
        private val chatServiceCallback: ChatServiceCallback
) : SendBird.ConnectionHandler {

    override fun onReconnectSucceeded() {
        chatServiceCallback.onConnected()
    }

    override fun onReconnectFailed() {
        chatServiceCallback.onDisconnected()
    }

    override fun onReconnectStarted() {
        // Not Used
    }
}
