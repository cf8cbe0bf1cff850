/*
 * Response model holding the optional balance widget data from the balance-type query.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class PORewardsBalanceTypeDataResponse(
    @SerializedName("showBalanceWidgets")
    val showBalanceWidgets: ShowBalanceWidgetResponse?
)
