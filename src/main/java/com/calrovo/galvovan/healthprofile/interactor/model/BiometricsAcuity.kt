/*
 * Immutable biometric reading; only label is required, while source, value, percentage and date
 * may be null.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

import java.time.LocalDateTime

data class BiometricsAcuity(
    val label: String,
    val description: String?,
    val source: String?,
    val value: Double?,
    private val percentage: Double?,
    val date: LocalDateTime?
)
