/*
 * Gson maps this to JSON under the annotated keys; challengeId is nullable, while the instance and
 * check-in details are not.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class UniversalChallengeInstanceRequest(
    @SerializedName("challengeId")
    val challengeId: String?,
    @SerializedName("instanceDetails")
    val instanceDetails: InstanceDetailsRequest,
    @SerializedName("checkinDetails")
    val checkinDetails: ChallengeCheckinDetailsRequest
)
