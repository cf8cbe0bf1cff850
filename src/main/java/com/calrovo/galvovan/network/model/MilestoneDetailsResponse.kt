/*
 * Groups a required milestone amount with optional minor and major checkpoint amounts, each in the
 * same interval-and-coin-value shape.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class MilestoneDetailsResponse(

    @SerializedName("milestoneAmount")
    val milestoneAmount: MilestoneAmountResponse,

    @SerializedName("minorCheckpoints")
    val minorCheckpoints: MilestoneAmountResponse?,

    @SerializedName("majorCheckpoints")
    val majorCheckpoints: MilestoneAmountResponse?
)
