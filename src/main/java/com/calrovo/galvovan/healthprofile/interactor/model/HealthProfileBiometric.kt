/*
 * Describes one biometric with its acuities; description and clipboardText are private, so only
 * equals, hashCode and toString use them.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

data class HealthProfileBiometric(
    val indicator: String,
    val title: String,
    private val description: String,
    private val clipboardText: String,
    val acuities: List<BiometricsAcuity>
)
