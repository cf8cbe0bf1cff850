/*
 * Reports progressAmount against milestoneAmount for one milestoneName on progressDate; nothing
 * here computes a ratio or marks the milestone complete.
 */
package com.calrovo.galvovan.network.challenges.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDate

data class CheckInMilestoneProgressResponse(
    @SerializedName("milestoneName")
    val milestoneName: String,
    @SerializedName("progressDate")
    val progressDate: LocalDate,
    @SerializedName("progressAmount")
    val progressAmount: Double,
    @SerializedName("milestoneAmount")
    val milestoneAmount: Double
)
