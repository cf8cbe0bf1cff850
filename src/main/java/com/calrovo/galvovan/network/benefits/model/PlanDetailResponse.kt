/*
 * Describes one plan's details as read from a response.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON key externalId onto externalPlanCode, and only name may be null.
 */
data class PlanDetailResponse(
    val id: String,
    val name: String?,
    @SerializedName("externalId")
    val externalPlanCode: ExternalPlanCodeResponse,
    val coverageType: CoverageType
)
