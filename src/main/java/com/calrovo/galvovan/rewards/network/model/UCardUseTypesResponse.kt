/*
 * Holds one card use type as Gson reads it from JSON, keyed by each @SerializedName.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * The identifier and type fields both use UCardPurseTypeResponse and may be null, while id, title
 * and description are declared non-null.
 */
data class UCardUseTypesResponse(
  @SerializedName("id")
  val id: Int,
  @SerializedName("title")
  val title: String,
  @SerializedName("identifier")
  val identifier: UCardPurseTypeResponse?,
  @SerializedName("type")
  val type: UCardPurseTypeResponse?,
  @SerializedName("description")
  val description: String
)
