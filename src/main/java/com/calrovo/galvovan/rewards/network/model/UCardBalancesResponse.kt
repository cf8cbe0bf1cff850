/*
 * Purse list model with no @SerializedName, so Gson matches the JSON key by the field name.
 */
package com.calrovo.galvovan.rewards.network.model

data class UCardBalancesResponse(
  val purses: List<UCardPurseResponse>
)
