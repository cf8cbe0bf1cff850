/*
 * Maps the JSON status strings "Draft" and "Published" to these constants.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

enum class DonationsStatusResponse {
  @SerializedName("Draft")
  DRAFT,

  @SerializedName("Published")
  PUBLISHED
}
