/*
 * Pairs a Sendbird user with a timestamp; equality, hashing and text all use those two fields, so
 * equal statuses match in hash sets and maps.
 */
package com.telreren.android.chat.sendbird.api

import com.sendbird.android.User

/**
 * Contains a chat member and the timestamp of when their status was read
 */
class ChatReadStatus {
    private var user: User? = null
    private var timestamp: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatReadStatus) return false

        if (user != other.user) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        // A null user counts as 0, so a null user with timestamp 5 hashes to 5.
        return (user?.hashCode() ?: 0) * 31 + timestamp.hashCode()
    }

    override fun toString(): String {
        return "ChatReadStatus(user=$user, timestamp=$timestamp)"
    }
}
