/*
 * Content identified by rewardsContentId, holding a list of section data; both fields are
 * non-null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ContentResponse(
    @SerializedName("rewardsContentId")
    val rewardsContentId: String,
    @SerializedName("content")
    val content: List<SectionDataResponse>,
)
