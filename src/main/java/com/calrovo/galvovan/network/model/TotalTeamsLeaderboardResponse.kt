/*
 * Gson decodes one page of the teams leaderboard: the overall total, the page number, whether
 * another page follows, and that page's team entries.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class TotalTeamsLeaderboardResponse(
    @SerializedName("total")
    val total: Long,
    @SerializedName("page")
    val page: Int,
    @SerializedName("hasNextPage")
    val hasNextPage: Boolean,
    @SerializedName("entities")
    val entities: List<SingleTeamLeaderboard>
)
