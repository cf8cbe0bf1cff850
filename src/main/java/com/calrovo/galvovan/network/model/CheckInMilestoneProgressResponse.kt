/*
 * Reports one milestone's progress after a check-in, giving progressAmount alongside
 * milestoneAmount; CheckInResultResponse.milestoneProgress holds a list of these.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate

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
