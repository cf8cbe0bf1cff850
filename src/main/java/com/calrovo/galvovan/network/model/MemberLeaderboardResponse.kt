/*
 * Maps one member's leaderboard entry through Gson, with each JSON key named to match its
 * property.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class MemberLeaderboardResponse (
   @SerializedName("displayName") val displayName: String,
   @SerializedName("icon") val icon: String,
   @SerializedName("leaderboard") val leaderboard: UserLeaderboardResponse,
   @SerializedName("rank") val rank: Int?,
   @SerializedName("position") val position: Long?,
   @SerializedName("total") val total: Double,
   @SerializedName("average") val average: Double
)
