package com.telreren.android.chat.sendbird.api

/**
 * States of connection to chat/socket service
 * */
interface ChatServiceCallback {
    fun onConnected()
    fun onDisconnected()
    /**
     * The frozen room is identified only by its URL string.
     */
    fun onChatRoomFrozen(url: String)
}
