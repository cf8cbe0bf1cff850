/*
 * Maps the choice rewards JSON: whether the splash was shown, plus an optional program overview
 * template.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class POChoiceRewardsResponse(
    @SerializedName("shownPOSplash")
    val shownPOSplash: Boolean?,
    @SerializedName("programOverviewTemplate")
    val programOverviewTemplate: POTemplateChoiceRewardsResponse?
)
