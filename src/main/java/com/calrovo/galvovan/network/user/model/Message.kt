/*
 * Describes one message: its sender, thread id, body, timestamp, a kind string and two boolean
 * flags.
 */
package com.calrovo.galvovan.network.user.model

data class Message(
    val userId: String,
    val displayName: String,
    val threadId: String,
    val body: String,
    val timestamp: Long,
    val kind: String,
    val isCoach: Boolean,
    val isConnectionRequest: Boolean,
)
