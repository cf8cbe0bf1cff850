/*
 * Describes one activity a challenge can track, such as its label, type, category and unit.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName repeats its property's name, so renaming a property keeps the JSON key. Only
 * activityLabel, activityType and unit are non-null.
 */
data class ChallengeActivityResponse(
    @SerializedName("activityLabel") val activityLabel: String,
    @SerializedName("activityType") val activityType: String,
    @SerializedName("category") val category: String?,
    @SerializedName("subcategory") val subcategory: String?,
    @SerializedName("unit") val unit: String,
    @SerializedName("singular") val singular: String?,
    @SerializedName("abbrev") val abbrev: String?,
    @SerializedName("milestoneScoring") val milestoneScoring: String?
)
