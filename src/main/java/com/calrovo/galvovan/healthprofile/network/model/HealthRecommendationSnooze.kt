/*
 * Mutable Gson model recording a suppressed health recommendation: its ids, creation time and
 * reason.
 */
package com.calrovo.galvovan.healthprofile.network.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * All fields default to null, allowing an empty instance to be filled in later.
 */
data class HealthRecommendationSnooze(
    @SerializedName(value = "rallyId")
    var rallyId: String? = null,
    @SerializedName(value = "recId")
    var recId: String? = null,
    @SerializedName(value = "creationTime")
    var creationTime: LocalDateTime? = null,
    @SerializedName(value = "suppressionReason")
    var suppressionReason: String? = null
)
