/*
 * Request body that enrolls a user in a plan.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class EnrollmentStatusRequest(
  @SerializedName("planId") val planId: String,
  @SerializedName("userId") val userId: String,
  @SerializedName("channel") val channel: String = "mobile",
  @SerializedName("command") val command: String = "enroll"
)
