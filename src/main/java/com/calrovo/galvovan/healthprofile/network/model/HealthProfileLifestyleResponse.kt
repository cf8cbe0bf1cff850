/*
 * Gson-mapped lifestyle entry with the same three text fields as a condition entry, plus a
 * nullable acuity number.
 */
package com.calrovo.galvovan.healthprofile.network.model

import com.google.gson.annotations.SerializedName

data class HealthProfileLifestyleResponse(
    @SerializedName("indicator")
    val indicator: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("acuity")
    val acuity: Double?
)
