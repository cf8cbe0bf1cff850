/*
 * Models one biometric indicator from the health profile response, with its display text and its
 * list of acuity entries.
 */
package com.calrovo.galvovan.healthprofile.network.model

import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so Gson has no no-arg constructor to call, and keys missing from the
 * JSON can leave these non-null types holding null.
 */
data class HealthProfileBiometricResponse(
    @SerializedName("indicator")
    val indicator: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("clipboardText")
    val clipboardText: String,
    @SerializedName("acuities")
    val acuities: List<BiometricsAcuityResponse>
)
