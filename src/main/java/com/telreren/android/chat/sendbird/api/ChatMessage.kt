package com.telreren.android.chat.sendbird.api

import com.telreren.android.chat.sendbird.utils.ChatMessageType
import com.telreren.android.chat.sendbird.utils.SendingStatus

/**
 * A chat message is an encapsulation of data describing the specifics of the message sent in chat
 */
abstract class ChatMessage {
    abstract val id: String
    abstract val timestampEpochMillis: Long
    abstract val type: ChatMessageType
    /**
     * This is the only mutable field, so the status can change after the message object exists.
     */
    abstract var sendingStatus: SendingStatus
}
