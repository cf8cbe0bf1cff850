/*
 * Groups one challenge instance's data: its id plus nested instance, milestone and check-in
 * objects, each parsed by Gson through its own response class.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class ChallengeInstanceResponse(
    @SerializedName("challengeId")
    val challengeId: String,
    @SerializedName("instanceDetails")
    val instanceDetails: InstanceDetailsResponse,
    @SerializedName("milestoneDetails")
    val milestoneDetails: MilestoneDetailsResponse,
    @SerializedName("checkinDetails")
    val checkinDetails: ChallengeCheckinDetailsResponse,
)
