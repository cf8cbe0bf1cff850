/*
 * Names the three message kinds the module distinguishes: admin, file and plain text.
 */
package com.telreren.android.chat.sendbird.utils

enum class ChatMessageType {
    ADMIN,
    FILE,
    TEXT,
}
