/*
 * Two-state presence value for a chat room member, either online or offline.
 */
package com.telreren.android.chat.sendbird.utils

enum class ChatRoomMemberStatus {
    ONLINE,
    OFFLINE
}
