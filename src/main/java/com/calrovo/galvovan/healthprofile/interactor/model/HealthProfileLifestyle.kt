/*
 * Describes one lifestyle factor with an optional numeric acuity; conditionList stays null unless
 * related conditions are passed in.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

data class HealthProfileLifestyle(
    val indicator: String,
    val title: String,
    val description: String,
    val acuity: Double?,
    val conditionList: List<HealthProfileCondition>? = null,
)
