/*
 * Holds the earned-rewards title, description and spend label, each null when the JSON omits it.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class EarnedRewardsResponse(
  @SerializedName("spendLabel") val spendLabel: String?,
  @SerializedName("description") val description: String?,
  @SerializedName("title") val title: String?
)
