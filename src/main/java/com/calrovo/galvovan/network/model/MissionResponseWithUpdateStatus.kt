/*
 * Gson model of a mission check-in reply: a result status and message, plus a mission that may be
 * absent.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class MissionResponseWithUpdateStatus(
    @SerializedName("status")
    val status: MissionCheckInResult,
    @SerializedName("message")
    val message: String,
    @SerializedName("missionResponse")
    val missionResponse: MissionResponse?,
)
