/*
 * Gson model that pairs a source fact name with its numeric score and an optional description.
 */
package com.calrovo.galvovan.healthprofile.network.model

import com.google.gson.annotations.SerializedName

data class CategoryScoreResponse(
  @SerializedName("sourceFactName")
  val sourceFactName: String,
  @SerializedName("value")
  val value: Double,
  @SerializedName("description")
  val description: String?,
)
