/*
 * Builds the JSON body that reports a completed gym check-in, nesting the activity and place
 * details as their own objects.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class GymCheckInCompletionRequest(
    @SerializedName("source") val source: String,
    @SerializedName("verb") val verb: String,
    @SerializedName("object") val activityObject: ActivityObject,
    @SerializedName("geolocation") val geolocation: Geolocation,
    @SerializedName("activityDate") val activityDate: String,
    @SerializedName("transactionId") val transactionId: String,
) {
    data class ActivityObject(
        @SerializedName("productEvent1") val productEvent1: String
    )

    data class Geolocation(
        @SerializedName("place") val placeName: String,
        @SerializedName("placeId") val placeId: String,
        @SerializedName("placeType") val placeType: String?,
    )
}
