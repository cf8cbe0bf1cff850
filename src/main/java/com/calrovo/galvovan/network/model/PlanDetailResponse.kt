package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * High-level details about a plan.
 */
data class PlanDetailResponse(
    val id: String,
    val name: String?,
    @SerializedName("externalId")
    val externalPlanCode: ExternalPlanCodeResponse,
    val coverageType: CoverageType,
)
