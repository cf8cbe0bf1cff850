/*
 * Gson model whose only field is the elected reward type, read from JSON as a string.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class UserElectionPostResponse(
  @SerializedName("electedRewardType")
  val electedRewardType: String
)
