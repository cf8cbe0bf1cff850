/*
 * Carries one member's running totals, rank and last sync time for a challenge, with each property
 * bound to its JSON key by @SerializedName.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * rank, currentDayTotal, lastSyncDate and lastSyncTimestamp are nullable, so readers must handle
 * their absence; lastSyncDate holds only the day and lastSyncTimestamp the full time.
 */
data class ChallengeMemberStatsResponse(

        @SerializedName("challengeId")
        val challengeId: String,

        @SerializedName("totalCoins")
        val totalCoins: Int,

        @SerializedName("total")
        val total: Double,

        @SerializedName("average")
        val average: Double,

        @SerializedName("teamId")
        val teamId: String?,

        @SerializedName("rank")
        val rank: Int?,

        @SerializedName("currentDayTotal")
        val currentDayTotal: Double?,

        @SerializedName("lastSyncDate")
        val lastSyncDate: LocalDate?,

        @SerializedName("lastSyncTimestamp")
        val lastSyncTimestamp: LocalDateTime?,

        @SerializedName("checkinDataType")
        val checkinDataType: CheckinDataTypeResponse
)
