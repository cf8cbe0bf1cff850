/*
 * Holds a notification's sender name, content and room URL, and builds equality, hashing and text
 * from those three fields, so equal notifications match in sets and maps.
 */
package com.telreren.android.chat.sendbird.api

class ChatNotification {
    private var senderName: String? = null
    private var content: String? = null
    private var chatRoomUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatNotification) return false

        if (senderName != other.senderName) return false
        if (content != other.content) return false
        if (chatRoomUrl != other.chatRoomUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes to 0, so three null fields give a hash of 0.
        return (senderName.hashCode() * 31 + (content.hashCode())) * 31 + chatRoomUrl.hashCode()
    }

    override fun toString(): String =
        "ChatNotification(senderName=$senderName, content=$content, chatRoomUrl=$chatRoomUrl)"
}
