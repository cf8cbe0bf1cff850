package com.telreren.android.chat.managers

import com.telreren.android.chat.sendbird.api.ChatAdminMessage
import com.telreren.android.chat.sendbird.api.ChatCustomData
import com.telreren.android.chat.sendbird.api.ChatFileMessage
import com.telreren.android.chat.sendbird.api.ChatMessage
import com.telreren.android.chat.sendbird.api.ChatTextMessage
import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType
import com.telreren.android.chat.sendbird.utils.SendingStatus

/**
 * A message of the chat room as the screen shows it, built from a [ChatMessage]: the member's own
 * texts and files, the agent's texts, routing choices, queue positions, notifications and admin
 * messages. The original message is kept in [chatMessage].
 */
sealed class RallyMessage : RallySyntheticMessage() {
    abstract val chatMessage: ChatMessage

    val id: String
        get() = chatMessage.id

    override val timestamp: Long
        get() = chatMessage.timestampEpochMillis

    data class Admin(override val chatMessage: ChatMessage, override val text: String) : RallyMessage()

    data class Notification(override val chatMessage: ChatMessage, override val text: String) : RallyMessage()

    data class Member(
        override val chatMessage: ChatMessage,
        override val text: String,
        val displayName: String,
        val status: SendingStatus,
        val type: ChatMessageCustomType?,
        val data: ChatCustomData?
    ) : RallyMessage()

    data class Text(
        override val chatMessage: ChatMessage,
        override val text: String,
        val displayName: String,
        val avatarUrl: String?
    ) : RallyMessage()

    data class RoutingChoice(
        override val chatMessage: ChatMessage,
        override val text: String,
        val type: ChatMessageCustomType,
        val data: ChatCustomData?
    ) : RallyMessage() {
        /** Set while the list is built: only choices after the member's last message stay active. */
        var isRoutingActive: Boolean = true
    }

    data class QueuePosition(
        override val chatMessage: ChatMessage,
        override val text: String,
        val queueMessage: String?
    ) : RallyMessage()

    data class File(
        override val chatMessage: ChatMessage,
        override val text: String,
        val mimeType: String,
        val displayName: String,
        val status: SendingStatus
    ) : RallyMessage()

    companion object {
        /**
         * Texts sent by [userId] are the member's own; other texts are told apart by their custom
         * type (routing choice, queue position, notification), the rest are the agent's.
         */
        fun build(chatMessage: ChatMessage, userId: String): RallyMessage = when (chatMessage) {
            is ChatTextMessage -> when {
                chatMessage.sender.id == userId -> Member(
                    chatMessage, chatMessage.text, chatMessage.sender.displayName, chatMessage.sendingStatus,
                    chatMessage.customType, chatMessage.customData
                )
                chatMessage.customType == ChatMessageCustomType.ROUTING_CHOICE ->
                    RoutingChoice(chatMessage, chatMessage.text, chatMessage.customType, chatMessage.customData)
                chatMessage.customType == ChatMessageCustomType.QUEUE_POSITION ->
                    QueuePosition(chatMessage, chatMessage.text, chatMessage.customData?.queueMessage)
                chatMessage.customType == ChatMessageCustomType.NOTIFICATION ->
                    Notification(chatMessage, chatMessage.text)
                else -> Text(chatMessage, chatMessage.text, chatMessage.sender.displayName, chatMessage.sender.avatarUrl)
            }
            is ChatFileMessage -> File(
                chatMessage, chatMessage.fileName ?: "", chatMessage.mimeFileType, chatMessage.sender.displayName,
                chatMessage.sendingStatus
            )
            is ChatAdminMessage -> when (chatMessage.customType) {
                ChatMessageCustomType.NOTIFICATION -> Notification(chatMessage, chatMessage.text)
                else -> Admin(chatMessage, chatMessage.text)
            }
            else -> Admin(chatMessage, "")
        }
    }
}

/**
 * Builds one RallyMessage per input message in the same order; empty input gives an empty list.
 */
fun List<ChatMessage>.wrap(userId: String): List<RallyMessage> {
    val wrapped = mutableListOf<RallyMessage>()
    this.forEach {
        wrapped += RallyMessage.build(it, userId)
    }

    return wrapped
}
