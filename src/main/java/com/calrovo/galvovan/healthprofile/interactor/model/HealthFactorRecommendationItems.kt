/*
 * One recommendation entry that can sit among other HealthFactorItemContent entries, with ids and
 * display content; every field defaults to null.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

data class HealthFactorRecommendationItems(
    val rallyId: String? = null,
    val recommendationId: String? = null,
    val contentInfo: HealthFactorRecommendationContentInfo? = null,
    private val suppressionInfo: HealthFactorRecommendationSuppressionInfo? = null
) : HealthFactorItemContent()
