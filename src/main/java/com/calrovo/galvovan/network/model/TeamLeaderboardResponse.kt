/*
 * Gson decodes a team's leaderboard standing into this class, reading each property from the JSON
 * key named in its annotation.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only rank and position are nullable.
 */
data class TeamLeaderboardResponse(
    @SerializedName("teamName")
    val teamName: String,
    @SerializedName("normalColor")
    val normalColor: String,
    @SerializedName("total")
    val total: Double,
    @SerializedName("average")
    val average: Double,
    @SerializedName("rank")
    val rank: Int?,
    @SerializedName("position")
    val position: Long?,
    @SerializedName("leaderboard")
    val leaderboard: TotalTeamsLeaderboardResponse

)
