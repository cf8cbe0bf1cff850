/*
 * Holds one team's leaderboard entry as Gson reads it, with total and average held as doubles.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class SingleTeamLeaderboard(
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
    @SerializedName("teamId")
    val teamId: String?
)
