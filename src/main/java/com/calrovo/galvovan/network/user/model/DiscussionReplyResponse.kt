/*
 * Holds a reply's discussion, reply and author ids along with its body text.
 */
package com.calrovo.galvovan.network.user.model

data class DiscussionReplyResponse(
    val discussionId: String,
    val replyId: String,
    val authorId: String,
    val body: String
)
