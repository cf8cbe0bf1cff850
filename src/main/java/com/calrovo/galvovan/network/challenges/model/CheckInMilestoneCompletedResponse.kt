/*
 * Describes one completed check-in milestone as read from JSON, with each property bound to the
 * key named in its SerializedName annotation.
 */
package com.calrovo.galvovan.network.challenges.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDate

/**
 * clientId and milestoneType are the only nullable properties; amount and milestoneAmount are
 * separate values, and neither is computed from the other.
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
