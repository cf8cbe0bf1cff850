/*
 * Immutable value holding a post's fields as plain properties. Every property is nullable,
 * including the elements inside each list, so readers must handle null for any value.
 */
package com.calrovo.galvovan.network.user.model

/**
 * Data class equality and hashCode cover all twenty-six properties, so two instances differ if any
 * single field differs.
 */
data class PostDiscussionResponse(
    val id: String?,
    val category: String?,
    val dTitle: String?,
    val communityId: String?,
    val description: String?,
    val dislikeCount: Int?,
    val displayName: String?,
    val edited: Boolean?,
    val featured: Boolean?,
    val flags: List<Flag?>?,
    val following: List<String?>?,
    val lastmodifiedTS: Long?,
    val likeCount: Int?,
    val popularity: Int?,
    val replies: List<String?>?,
    val replyCount: Int?,
    val typeOf: String?,
    val userId: String?,
    val articleDescription: String?,
    val articleSource: String?,
    val articleUrl: String?,
    val title: String?,
    val image: String?,
    val votes: List<String?>?,
    val deleted: Boolean?,
    val isPrivate: Boolean?,
)
