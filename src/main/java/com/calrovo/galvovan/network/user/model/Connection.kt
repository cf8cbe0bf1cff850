/*
 * Holds one connection's identity, avatar, status text and request, coach and connectability
 * flags.
 */
package com.calrovo.galvovan.network.user.model

data class Connection (
    val userId: String,
    val displayName: String,
    val avatar: String,
    val status: String,
    val incomingRequest: Boolean,
    val isCoach: Boolean,
    val isConnectable: Boolean
)
