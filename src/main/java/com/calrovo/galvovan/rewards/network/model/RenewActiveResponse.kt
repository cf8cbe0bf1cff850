/*
 * Response wrapper whose JSON key memberStatus maps onto a MemberStatus value.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class RenewActiveResponse(
    @SerializedName("memberStatus") val memberStatus: MemberStatus
)
