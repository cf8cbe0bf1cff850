/*
 * Gson model that splits a length of time into whole-number days, hours, minutes and seconds
 * fields.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class TimeBreakdownResponse(
  @SerializedName("days")
  val days: Int,
  @SerializedName("hours")
  val hours: Int,
  @SerializedName("minutes")
  val minutes: Int,
  @SerializedName("seconds")
  val seconds: Int
)
