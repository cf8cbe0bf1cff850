/*
 * Names one health condition; only title is readable outside the class, yet indicator and
 * description still count in equality.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

data class HealthProfileCondition(
    private val indicator: String,
    val title: String,
    private val description: String
)
