/*
 * Gson model that pairs the elected reward type string with an isEmployee flag, both declared
 * non-null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class UserElectionResponse(
  @SerializedName("electedRewardType")
  val electedRewardType: String,
  @SerializedName("isEmployee")
  val isEmployee: Boolean
)
