/*
 * Gives check-in statistics read by Gson, where the JSON key checkinDataType maps onto the
 * differently cased property checkInDataType.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

/**
 * rank, lastSyncDate and currentDayTotal are nullable, and the data type stays a raw String rather
 * than CheckinDataTypeResponse.
 */
data class CheckInStatsResponse(
    @SerializedName("totalCoins")
    val totalCoins: Int,

    @SerializedName("checkinDataType")
    val checkInDataType: String,

    @SerializedName("total")
    val total: Double,

    @SerializedName("average")
    val average: Double,

    @SerializedName("rank")
    val rank: Int?,

    @SerializedName("lastSyncDate")
    val lastSyncDate: LocalDateTime?,

    @SerializedName("currentDayTotal")
    val currentDayTotal: Double?
)
