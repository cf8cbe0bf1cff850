/*
 * Gson request body that carries an open flag, current and proposed levels, an optional
 * notification channel and an optional selected level.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class CreateSignalRequest(
    @SerializedName("open") val open: Boolean,
    @SerializedName("currentLevel") val currentLevel: Int,
    @SerializedName("proposedLevel") val proposedLevel: Int,
    @SerializedName("channel") val channel: NotificationChannelResponse?,
    @SerializedName("selectedLevel") val selectedLevel: Int?,
)
