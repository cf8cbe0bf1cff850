/*
 * Records why and when a health-factor recommendation was suppressed, and the time until which it
 * is snoozed; every field is nullable and starts as null.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

import java.time.LocalDateTime

data class HealthFactorRecommendationSuppressionInfo(
    private var suppressionReason: String? = null,
    private var suppressedAt: LocalDateTime? = null,
    private var snoozedUntil: LocalDateTime? = null,
)
