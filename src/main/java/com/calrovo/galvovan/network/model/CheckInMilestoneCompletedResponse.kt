/*
 * Describes one milestone that a check-in completed, filled by Gson from the JSON keys named in
 * each @SerializedName and listed in CheckInResultResponse.milestonesCompleted.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate

/**
 * Only clientId and milestoneType are declared nullable; the other seven fields are typed
 * non-null.
 */
data class CheckInMilestoneCompletedResponse(
    @SerializedName("trackingId")
    val trackingId: String,

    @SerializedName("rallyId")
    val rallyId: String,

    @SerializedName("externalId")
    val externalId: String,

    @SerializedName("clientId")
    val clientId: String?,

    @SerializedName("milestoneName")
    val milestoneName: String,

    @SerializedName("milestoneType")
    val milestoneType: String?,

    @SerializedName("completionDate")
    val completionDate: LocalDate,

    @SerializedName("milestoneAmount")
    val milestoneAmount: Double,

    @SerializedName("amount")
    val amount: Double
)
