/*
 * Kinds of change a chat message can go through: newly arrived, updated or deleted.
 */
package com.telreren.android.chat.sendbird.utils

enum class MessageChangeType {
    NEW_MESSAGE,
    UPDATED,
    DELETED
}
