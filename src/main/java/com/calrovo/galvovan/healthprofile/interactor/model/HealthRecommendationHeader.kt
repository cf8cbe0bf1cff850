/*
 * Defines a header item that can appear wherever a HealthFactorItemContent is accepted; bottom
 * defaults to an empty string.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

data class HealthRecommendationHeader(
    private val bottom: String = ""
): HealthFactorItemContent()
