/*
 * Converts SDK message objects into the module's ChatMessage interface, picking the wrapper class
 * by the message's runtime subtype; the list form applies the single-message conversion to each
 * element in turn.
 */
package com.telreren.android.chat.sendbird.extensions

import com.telreren.android.chat.sendbird.SendBirdChatAdminMessageImpl
import com.telreren.android.chat.sendbird.SendBirdChatFileMessageImpl
import com.telreren.android.chat.sendbird.SendBirdChatMessageImpl
import com.telreren.android.chat.sendbird.api.ChatMessage
import com.sendbird.android.AdminMessage
import com.sendbird.android.BaseMessage
import com.sendbird.android.FileMessage
import com.sendbird.android.UserMessage

/**
 * Checks UserMessage, then FileMessage, then AdminMessage; any other BaseMessage subtype throws
 * IllegalArgumentException instead of returning a wrapper.
 */
internal fun BaseMessage.wrap(): ChatMessage {
    return when (this) {

        is UserMessage -> SendBirdChatMessageImpl(this)
        is FileMessage -> SendBirdChatFileMessageImpl(this)
        is AdminMessage -> SendBirdChatAdminMessageImpl(this)
        else -> throw IllegalArgumentException("BaseMessage type not implemented.")

    }
}

/**
 * Keeps input order and size, and a single unsupported message makes the whole call throw.
 */
internal fun List<BaseMessage>.wrap(): List<ChatMessage> = map { it.wrap() }
