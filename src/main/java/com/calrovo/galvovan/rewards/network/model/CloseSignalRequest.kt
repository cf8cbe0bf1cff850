/*
 * Request body naming a signal, its progression, a notification channel and a selected level; all
 * four fields are required.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class CloseSignalRequest(
    @SerializedName("signalId")
    val signalId: String,
    @SerializedName("progressionId")
    val progressionId: String,
    @SerializedName("channel")
    val channel: NotificationChannelResponse,
    @SerializedName("selectedLevel")
    val selectedLevel: Int,
)
