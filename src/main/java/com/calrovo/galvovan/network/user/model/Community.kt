/*
 * Describes one community with its joined, recommended and private flags.
 */
package com.calrovo.galvovan.network.user.model

data class Community(
    val communityId: String,
    val description: String,
    val displayName: String,
    var imgUrl: String,
    val joined: Boolean,
    val recommended: Boolean,
    val isPrivate: Boolean,
)
