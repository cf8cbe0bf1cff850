/*
 * Holds four strings of mission email data read by Gson, each matched to its JSON key through
 * SerializedName.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class MissionEmailDataResponse(
    @SerializedName("friendlyName") val friendlyName: String,
    @SerializedName("reinforceCopy") val reinforceCopy: String,
    @SerializedName("subjectVariable") val subjectVariable: String,
    @SerializedName("successVariable") val successVariable: String,
)
