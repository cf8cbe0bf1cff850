/*
 * Gson model for one biometric acuity entry, with a label plus optional details, numbers and
 * timestamp. Gson fills fields reflectively, so a missing label still arrives as null despite the
 * non-null type.
 */
package com.calrovo.galvovan.healthprofile.network.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class BiometricsAcuityResponse(
  @SerializedName("label")
  val label: String,
  @SerializedName("description")
  val description: String?,
  @SerializedName("source")
  val source: String?,
  @SerializedName("value")
  val value: Double?,
  @SerializedName("percentage")
  val percentage: Double?,
  @SerializedName("date")
  val date: LocalDateTime?,
)
