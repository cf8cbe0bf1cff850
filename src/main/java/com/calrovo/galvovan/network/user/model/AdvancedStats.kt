/*
 * Groups two lists of Discussion values into one set of advanced statistics.
 */
package com.calrovo.galvovan.network.user.model

import com.google.gson.annotations.SerializedName

data class AdvancedStats(
    val topDiscussions: List<Discussion>,
    @SerializedName("topDiscussion")
    val topSingleDiscussion: List<Discussion>
)
