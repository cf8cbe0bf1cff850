package com.telreren.android.chat.sendbird.utils

/**
 * The three message categories that the message wrappers cover.
 */
internal enum class ChatMessageType {
    ADMIN,
    FILE,
    TEXT,
}
