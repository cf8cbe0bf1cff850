/*
 * Describes one plan year read from JSON: its dates, amount earned against a cap, and award
 * details, with Gson binding each field to its named key.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

/**
 * Only planEndDate is typed as LocalDateTime, so Gson needs an adapter for it; the other dates
 * stay raw strings.
 */
data class PlanYearInfoResponse(
    @SerializedName("planId")
    val planId: String,
    @SerializedName("planName")
    val planName: String,
    @SerializedName("planStartDate")
    val planStartDate: String,
    @SerializedName("planEndDate")
    val planEndDate: LocalDateTime,
    @SerializedName("maxCap")
    val maxCap: Int,
    @SerializedName("earnedAmount")
    val earnedAmount: Int,
    @SerializedName("allocationType")
    val allocationType: String,
    @SerializedName("awardType")
    val awardType: POAwardTypeResponse,
    @SerializedName("awardMedia")
    val awardMedia: POAwardMediaResponse,
    @SerializedName("planTimeZone")
    val planTimeZone: String?,
    @SerializedName("packageName")
    val packageName: String?,
    @SerializedName("planCloseDate")
    val planCloseDate: String?,
)
