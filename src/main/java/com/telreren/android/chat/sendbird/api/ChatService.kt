package com.telreren.android.chat.sendbird.api

import android.content.Context
import com.telreren.android.chat.sendbird.utils.MessageChangeType

interface ChatService {
    /**
     * Initialize application
     */
    fun initialize(context: Context, appId: String)

    /**
     * Disconnect a chat user
     */
    fun disconnect(onDisconnectCallback: (() -> Unit)? = null)

    /**
     * Connect a chatUser to a service
     */
    fun connect(chatUser: ChatUser, onConnectCallback: ((ChatUser?, Exception?) -> Unit)?)

    val isConnected: Boolean

    /**
     * Get chat room
     */
    fun getChatRoom(roomURL: String, callback: (ChatRoom?, Exception?) -> Unit)

    /**
     * Listen to chat room updates
     * */
    fun listenForChatRoomUpdates(
        chat: ChatRoom,
        messageCallback: (MessageChangeType, ChatRoom, ChatMessage?, Long?) -> Unit,
        messageReadCallback: (ChatRoom) -> Unit
    )

    /**
     * Set state changes callback
     * */
    var chatServiceCallback: ChatServiceCallback?
}
