/*
 * Holds one leaderboard member as parsed by Gson, with each field bound to its JSON key through
 * SerializedName.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Rank and position are nullable, so a member may come without either.
 */
data class LeaderboardMemberResponse(
    @SerializedName("rallyId")
    val rallyId: String,
    @SerializedName("total")
    val total: Double,
    @SerializedName("average")
    val average: Double,
    @SerializedName("rank")
    val rank: Int?,
    @SerializedName("position")
    val position: Long?,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("icon")
    val icon: String
)
