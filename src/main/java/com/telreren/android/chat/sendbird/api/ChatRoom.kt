/*
 * Describes one chat room: its URL, unread count, frozen flag and members, plus paging through
 * messages, marking them read and sending text or file messages. Each send returns a possibly null
 * ChatTextMessage or ChatFileMessage and reports through its callback with the room and either the
 * message or an exception.
 */
package com.telreren.android.chat.sendbird.api

import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType
import com.telreren.android.chat.sendbird.utils.getMimeType
import java.io.File

interface ChatRoom {
    val url: String

    val unreadMessagesCount: Int

    val isFrozen: Boolean

    /**
     * With no arguments, it asks for up to DEFAULT_LIMIT (100) messages from the beginning; the
     * callback gets either a list or an exception.
     */
    fun fetchPage(
        limit: Int = DEFAULT_LIMIT,
        fromBeginning: Boolean = true,
        callback: (List<ChatMessage>?, Exception?) -> Unit
    )

    val chatRoomMembers: List<ChatRoomMember>

    fun markMessagesAsRead(onFailure: (e: Exception) -> Unit)

    fun sendMessage(
        message: String?,
        customType: ChatMessageCustomType?,
        customData: ChatCustomData?,
        callback: (ChatRoom, ChatTextMessage?, Exception?) -> Unit
    ): ChatTextMessage?

    fun sendMessage(
        file: File,
        fileName: String,
        caption: String? = null,
        mimeType: String = file.getMimeType(),
        fileSizeBytes: Int = file.length().toInt(),
        callback: (ChatRoom, ChatFileMessage?, Exception?) -> Unit
    ): ChatFileMessage?

    companion object {
        const val DEFAULT_LIMIT = 100
    }
}
