/*
 * Carries tracking details for a placement and its recommendations, where each field may be null
 * except satisfied.
 */
package com.calrovo.galvovan.network.benefits.model

/**
 * Only satisfied has a default, false, so callers must pass every nullable field.
 */
data class TrackingInfo(
    val source: String?,
    val partner: String?,
    val client: String?,
    val snapshotId: String?,
    val recommendationId: String?,
    val placementId: String?,
    val placementCriteria: String?,
    val totalSlots: Int?,
    val recommendations: List<RecommendationInfo>?,
    val entityId: String?,
    val entityType: String?,
    val satisfied: Boolean = false
)
