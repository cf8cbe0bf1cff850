/*
 * Wraps one elected reward type string, which is written to JSON under the key electedRewardType.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class UserElectionRequest(
  @SerializedName("electedRewardType")
  val electedRewardType: String
)
