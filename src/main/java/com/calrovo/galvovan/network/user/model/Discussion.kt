/*
 * Holds one discussion decoded by Gson: its text, counts, flags, replies, votes, article fields
 * and deleted or private markers.
 */
package com.calrovo.galvovan.network.user.model

import com.google.gson.annotations.SerializedName

data class Discussion(
    val id: String,
    @SerializedName("dTitle")
    val discussionTitle: String,
    val communityId: String,
    val description: String,
    val dislikeCount: Int,
    val displayName: String,
    val edited: Boolean,
    val featured: Boolean,
    val flags: List<Flag>,
    val lastmodifiedTS: Long,
    val likeCount: Int,
    val popularity: Int,
    val replies: List<Reply>,
    val replyCount: Int,
    val typeOf: String,
    val userId: String,
    val ownerTitle: String,
    val articleDescription: String,
    val articleSource: String,
    val articleUrl: String,
    val title: String,
    val image: String,
    val votes: List<Vote>,
    val deleted: Boolean,
    val isPrivate: Boolean
)
