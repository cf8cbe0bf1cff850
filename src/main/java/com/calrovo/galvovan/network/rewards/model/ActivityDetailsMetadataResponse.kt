/*
 * Gson model of an activity's display text and nested call-to-action data; all fields are
 * nullable, so absent JSON keys leave null.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName

data class ActivityDetailsMetadataResponse(

    @SerializedName("displayCategory")
    val displayCategory: String?,

    @SerializedName("whatYouNeedToDo")
    val whatYouNeedToDo: String?,

    @SerializedName("benefitsOfTheActivity")
    val benefitsOfTheActivity: String?,

    @SerializedName("activityDetailsCtaData")
    val activityDetailsCtaData: ActivityDetailsCtaDataResponse?
)
