/*
 * Wraps the reply's programOverview object under a different property name, and it may be null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ProgramOverviewChoiceRewardsResponse(
    @SerializedName(value = "programOverview") val poChoiceRewardsResponse: POChoiceRewardsResponse?
)
