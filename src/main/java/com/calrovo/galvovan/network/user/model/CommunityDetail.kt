/*
 * Holds one community's details, counts and AdvancedStats; only img is var, so only it can change
 * after construction.
 */
package com.calrovo.galvovan.network.user.model

data class CommunityDetail (
    val id: String,
    val name: String,
    val title: String,
    val description: String,
    var img: String,
    val isPrivate: Boolean,
    val hero: String,
    val joined: Boolean,
    val numFollowers: Int,
    val numDiscussions: Int,
    val advancedStats: AdvancedStats
)
