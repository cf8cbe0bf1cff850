/*
 * Adapts a SendBird group channel to the ChatRoom interface: it sends file and text messages,
 * pages through older history and marks the channel as read. Both send methods build SDK parameter
 * objects, return the wrapped pending message at once, and later pass the wrapped result to the
 * callback with its sendingStatus set. Paging keeps one query object across fetchPage calls, so
 * each call continues from where the previous one stopped until fromBeginning replaces it.
 */
package com.telreren.android.chat.sendbird

import com.telreren.android.chat.sendbird.api.ChatCustomData
import com.telreren.android.chat.sendbird.api.ChatFileMessage
import com.telreren.android.chat.sendbird.api.ChatMessage
import com.telreren.android.chat.sendbird.api.ChatRoom
import com.telreren.android.chat.sendbird.api.ChatRoomMember
import com.telreren.android.chat.sendbird.api.ChatTextMessage
import com.telreren.android.chat.sendbird.extensions.wrap
import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType
import com.telreren.android.chat.sendbird.utils.SendingStatus
import com.sendbird.android.FileMessageParams
import com.sendbird.android.GroupChannel
import com.sendbird.android.UserMessageParams
import java.io.File

internal class SendBirdChatRoomImpl(
    private val groupChannel: GroupChannel,
    private val sendBird: SendBirdLibraryMethodWrapper = object : SendBirdLibraryMethodWrapper {}
) : ChatRoom {

    // Members are wrapped once at construction, so this list is a snapshot; unread count and
    // frozen state below are getters that read the channel on every access.
    override val chatRoomMembers: List<ChatRoomMember> = groupChannel.members.map { it.wrap() }
    override val url: String = groupChannel.url
    override val unreadMessagesCount: Int
        get() = groupChannel.unreadMessageCount
    override val isFrozen: Boolean
        get() = groupChannel.isFrozen

    // Shared cursor for fetchPage; reusing it is what makes successive pages continue instead of
    // restarting.
    private var pageQuery = groupChannel.createPreviousMessageListQuery()

    override fun sendMessage(
        file: File,
        fileName: String,
        caption: String?,
        mimeType: String,
        fileSizeBytes: Int,
        callback: (ChatRoom, ChatFileMessage?, Exception?) -> Unit
    ): ChatFileMessage? {
        // Returns the pending message synchronously, or null if the SDK returns none or the
        // wrapper is not a ChatFileMessage.
        return groupChannel.sendFileMessage(
            FileMessageParams(file).apply {
                this.mimeType = mimeType
                fileSize = fileSizeBytes
                this.fileName = fileName
                // Caption is stored in the message's data field only when given.
                if (caption != null) {
                    data = caption
                }
            }
        ) { message, e ->
            message?.wrap()?.apply {
                // Any non-null error marks the message FAILURE, even when the SDK still returns a
                // message.
                sendingStatus = e?.let {
                    SendingStatus.FAILURE
                } ?: SendingStatus.SUCCESS
            }.also {
                // Because also is reached with a plain dot, the callback runs even when the
                // message is null, receiving null and the error.
                callback(this@SendBirdChatRoomImpl, it as? ChatFileMessage, e)
            }
        }?.wrap() as? ChatFileMessage
    }

    override fun sendMessage(
        message: String?,
        customType: ChatMessageCustomType?,
        customData: ChatCustomData?,
        callback: (ChatRoom, ChatTextMessage?, Exception?) -> Unit
    ): ChatTextMessage? {
        return groupChannel.sendUserMessage(
            UserMessageParams().apply {
                this.message = message
                if (customType != null) {
                    this.customType = customType.value
                }
                if (customData != null) {
                    // The custom data is sent as its toString() form.
                    this.data = customData.toString()
                }
            }
        ) { sentMessage, e ->
            sentMessage?.wrap()?.apply {
                sendingStatus = e?.let {
                    SendingStatus.FAILURE
                } ?: SendingStatus.SUCCESS
            }.also {
                callback(this@SendBirdChatRoomImpl, it as? ChatTextMessage, e)
            }
        }?.wrap() as? ChatTextMessage
    }

    override fun fetchPage(
        limit: Int,
        fromBeginning: Boolean,
        callback: (messages: List<ChatMessage>?, e: Exception?) -> Unit
    ) {
        if (fromBeginning) {
            // By default, newly fetched PreviousMessageListQuery fetches messages from beginning.
            pageQuery = groupChannel.createPreviousMessageListQuery()
        }

        pageQuery.load(limit, true) { messages, e ->
            callback(messages?.wrap(), e)
        }
    }

    // Only exceptions thrown synchronously by markAsRead reach onFailure; success reports nothing.
    override fun markMessagesAsRead(onFailure: (e: Exception) -> Unit) {
        try {
            groupChannel.markAsRead()
        } catch (e: Exception) {
            onFailure(e)
        }
    }
}
