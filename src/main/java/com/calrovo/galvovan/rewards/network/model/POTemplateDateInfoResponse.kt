/*
 * Response model for a template's date range and time zone, where only endDate may be absent.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

import java.time.LocalDateTime

data class POTemplateDateInfoResponse(
    @SerializedName("startDate")
    val startDate: LocalDateTime,
    @SerializedName("endDate")
    val endDate: LocalDateTime?,
    @SerializedName("tzone")
    val tzone: String,
)
