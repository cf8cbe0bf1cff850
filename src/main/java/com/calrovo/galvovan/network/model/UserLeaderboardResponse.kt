/*
 * Maps one page of leaderboard members from JSON with Gson, plus the total and a next-page flag.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes each JSON key, so renaming a property keeps its key.
 */
data class UserLeaderboardResponse(
    @SerializedName("total")
    val total: Long,
    @SerializedName("page")
    val page: Int,
    @SerializedName("hasNextPage")
    val hasNextPage: Boolean,
    @SerializedName("entities")
    val entities: List<LeaderboardMemberResponse>
)
