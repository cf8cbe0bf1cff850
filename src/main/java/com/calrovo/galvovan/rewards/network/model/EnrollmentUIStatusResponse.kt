/*
 * Gson model for the rewards enrollment status reply. It carries the enrollment flag plus the text
 * shown in an enrollment modal and its terms.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Each field maps to the JSON key of the same name, and only rewardsContentId and planId are
 * declared nullable.
 */
data class EnrollmentUIStatusResponse(
    @SerializedName("isEnrolled")
    val isEnrolled: Boolean,
    @SerializedName("modalHeader")
    val modalHeader: String,
    @SerializedName("modalHeadline")
    val modalHeadline: String,
    @SerializedName("modalSubline")
    val modalSubline: String,
    @SerializedName("modalUnderIconCopy1")
    val modalUnderIconCopy1: String,
    @SerializedName("modalUnderIconCopy2")
    val modalUnderIconCopy2: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("tAndC")
    val tAndC: String,
    @SerializedName("rewardsContentId")
    val rewardsContentId: String?,
    @SerializedName("planId")
    val planId: String?
)
