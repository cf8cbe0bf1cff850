/*
 * Gson model of a wellness account's reward type name, display name and selection description,
 * with every field nullable so that absent keys leave null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class WellnessAccountResponse(
  @SerializedName("rewardTypeName")
  val rewardTypeName: String?,
  @SerializedName("displayName")
  val displayName: String?,
  @SerializedName("selectionDesc")
  val selectionDesc: String?
)
