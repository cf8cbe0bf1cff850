/*
 * Wraps only a private rallyId, which is seen solely through equals, hashCode and toString.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

data class HealthProfileHealthRecommendations(
    private val rallyId: String
)
