/*
 * Groups messages under one thread id with a subject, read, replied and archived flags, an invite
 * status and recipients.
 */
package com.calrovo.galvovan.network.user.model

data class MessageThread(
    val threadId: String,
    val subject: String,
    val messages: List<Message>,
    val read: Boolean,
    val replied: Boolean,
    val archived: Boolean,
    val inviteStatus: String,
    val audience: List<Recipient>,
)
