/*
 * Turns a ChatMessage into a small local record. Text messages keep their text and file messages
 * keep their file name; other types are logged as a warning and yield null. Each record's
 * timestamp defaults to when it is built, not when the message was sent.
 */
package com.telreren.android.chat.managers

import com.telreren.android.chat.sendbird.api.ChatFileMessage
import com.telreren.android.chat.sendbird.api.ChatMessage
import com.telreren.android.chat.sendbird.api.ChatTextMessage
import com.telreren.android.chat.utils.ChatLogger

/**
 * A message built locally from a [ChatMessage], holding only its text and creation time.
 */
sealed class RallySyntheticMessage {
    abstract val text: String
    abstract val timestamp: Long // timestamp of creation, in milliseconds

    /**
     * Starts true and is mutable; because it is declared outside the constructors, the data
     * classes' equals and copy ignore it.
     */
    var isFirstMessageOfGroup: Boolean = true

    data class Member(
        override val text: String,
        override val timestamp: Long = System.currentTimeMillis()
    ) : RallySyntheticMessage()

    data class File(
        override val text: String,
        override val timestamp: Long = System.currentTimeMillis()
    ) : RallySyntheticMessage()

    companion object {
        private val TAG = RallySyntheticMessage::class.java.simpleName

        fun build(chatMessage: ChatMessage): RallySyntheticMessage? {
            return when (chatMessage) {
                is ChatTextMessage -> {
                    Member(text = chatMessage.text)
                }
                is ChatFileMessage -> {
                    File(text = chatMessage.fileName ?: "")
                }
                else -> {
                    ChatLogger.w(TAG, "No message built for ${chatMessage.type}")
                    null
                }
            }
        }
    }
}
