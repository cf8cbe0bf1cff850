/*
 * Display content for one recommendation: headline, body, call-to-action type, text and value, and
 * image; all default to null.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

data class HealthFactorRecommendationContentInfo(
    val headline: String? = null,
    val body: String? = null,
    val ctaType: String? = null,
    val ctaText: String? = null,
    val ctaValue: String? = null,
    val primaryImage: String? = null
)
