/*
 * Gson model with an optional title and an optional description, both nullable strings.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class UCardRenewActiveResponse(
  @SerializedName("description")
  val description: String?,
  @SerializedName("title")
  val title: String?
)
