/*
 * Gson model of a full mission summary. It nests the other response types for kind, category,
 * difficulty, details, success criteria, email data, restrictions, colour and article tag. Plain
 * strings and string lists carry the rest, and question is the only nullable field.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, not through this constructor, so a key missing from the
 * JSON can leave a non-null property such as name holding null until it is read.
 */
data class MissionSummaryResponse(
    @SerializedName("missionId")
    val missionId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("question")
    val question: String?,
    @SerializedName("kind")
    val kind: MissionKindResponse,
    @SerializedName("filters")
    val filters: List<String>,
    @SerializedName("category")
    val category: MissionCategoryResponse,
    @SerializedName("healthImpact")
    val healthImpact: MissionHealthImpactResponse,
    @SerializedName("difficulty")
    val difficulty: MissionDifficultyResponse,
    @SerializedName("details")
    val details: MissionDetailsResponse,
    @SerializedName("successCriteria")
    val successCriteria: SuccessCriteriaResponse,
    @SerializedName("emailData")
    val emailData: MissionEmailDataResponse,
    @SerializedName("restrictions")
    val restrictions: MissionRestrictionsResponse,
    @SerializedName("promotionDates")
    val promotionDates: List<String>,
    @SerializedName("backgroundColor")
    val backgroundColor: MissionBackgroundColorResponse,
    @SerializedName("content")
    val content: String,
    @SerializedName("mobileFilters")
    val mobileFilters: List<String>,
    @SerializedName("isSensitive")
    val isSensitive: Boolean,
    @SerializedName("communityId")
    val communityId: String,
    @SerializedName("articleTag")
    val articleTag: MissionArticleTagResponse,
)
