/*
 * Gson maps each JSON key named in @SerializedName onto the matching constructor property of one
 * signal record.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only channel and selectedLevel are typed nullable; every other field is a non-null String,
 * Boolean or Int.
 */
data class SignalDBOResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("progressionId")
    val progressionId: String,
    @SerializedName("open")
    val open: Boolean,
    @SerializedName("dispatched")
    val dispatched: Boolean,
    @SerializedName("channel")
    val channel: NotificationChannelResponse?,
    @SerializedName("currentLevel")
    val currentLevel: Int,
    @SerializedName("proposedLevel")
    val proposedLevel: Int,
    @SerializedName("selectedLevel")
    val selectedLevel: Int?
)
