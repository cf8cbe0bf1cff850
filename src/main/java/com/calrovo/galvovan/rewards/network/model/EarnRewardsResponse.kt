/*
 * Carries the earn-rewards content: title, description and optional house-calls and rewards
 * program sections; every field is nullable, so any may be absent.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class EarnRewardsResponse(
  @SerializedName("houseCallsProgram") val houseCallsProgram: HouseCallsProgramResponse?,
  @SerializedName("description") val description: String?,
  @SerializedName("title") val title: String?,
  @SerializedName("rewardsProgram") val rewardsProgram: RewardsProgramResponse?
)
