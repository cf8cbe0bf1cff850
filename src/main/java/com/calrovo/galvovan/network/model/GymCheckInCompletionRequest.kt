/*
 * Request body for a gym check-in completion, shaped as a subject, verb and object with a place,
 * date and transaction id; Gson writes each field under its SerializedName key.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class GymCheckInCompletionRequest(
    @SerializedName("source") val source: String,
    @SerializedName("subject") val subject: Subject,
    @SerializedName("verb") val verb: String,
    @SerializedName("object") val activityObject: ActivityObject,
    @SerializedName("geolocation") val geolocation: Geolocation,
    @SerializedName("activityDate") val activityDate: String,
    @SerializedName("transactionId") val transactionId: String,
) {
    data class Subject(@SerializedName("rallyId") val rallyId: String)

    data class ActivityObject(@SerializedName("productEvent1") val productEvent1: String)

    data class Geolocation(
        @SerializedName("place") val placeName: String,
        @SerializedName("placeId") val placeId: String,
        @SerializedName("placeType") val placeType: String?,
    )
}
