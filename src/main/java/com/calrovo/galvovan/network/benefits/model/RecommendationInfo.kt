/*
 * Identifies a recommendation with its slot rank and config hash; every field is nullable.
 */
package com.calrovo.galvovan.network.benefits.model

data class RecommendationInfo(
    val recommendationId: String?,
    val slotRank: Int?,
    val recIdConfigHash: String?,
)
