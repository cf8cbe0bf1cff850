/*
 * Holds a mission check-in reply parsed by Gson: two ThreeTen date-times and a numeric amount.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

data class MissionCheckInResponse(
    @SerializedName("dateAdded") val dateAdded: LocalDateTime,
    @SerializedName("checkInTime") val checkInTime: LocalDateTime,
    @SerializedName("amount") val amount: Double
)
