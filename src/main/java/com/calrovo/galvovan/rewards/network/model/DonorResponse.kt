/*
 * Describes one donor by user ID and display name, with a whole-number donation amount.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class DonorResponse(
  @SerializedName("userId") val userId: String,
  @SerializedName("displayName") val displayName: String,
  @SerializedName("donation") val donation: Int
)
