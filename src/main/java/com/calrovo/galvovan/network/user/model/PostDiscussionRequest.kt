/*
 * Bundles three required non-null strings: title, discussionText and communityId.
 */
package com.calrovo.galvovan.network.user.model

data class PostDiscussionRequest(
    val title: String,
    val discussionText: String,
    val communityId: String,
)
