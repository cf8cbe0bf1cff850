/*
 * Header variant of HealthFactorItemContent; every field has a default, so HealthFactorHeader()
 * builds a blank header.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

data class HealthFactorHeader(
    val indicator: String = "",
    val title: String = "",
    val acuity: Double = 0.0,
    val description: String = "",
    val isHaScoreEnable: Boolean = false
) : HealthFactorItemContent()
