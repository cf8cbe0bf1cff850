/*
 * Body sent when a member checks in, stating whether the entry is manual and giving an optional
 * Double amount.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class ChallengeMemberCheckInRequest(
    @SerializedName("isManual")
    val isManual: Boolean,
    @SerializedName("manualCheckinAmount")
    val manualCheckinAmount: Double?
)
