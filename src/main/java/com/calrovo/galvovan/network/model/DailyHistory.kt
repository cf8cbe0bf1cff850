/*
 * Holds one day's history entry, with check-in count and amount, read from the JSON keys named
 * below.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

import org.threeten.bp.ZonedDateTime

data class DailyHistory(
    @SerializedName("date") val date: ZonedDateTime,
    @SerializedName("numberCheckIns") val numberCheckIns: Int,
    @SerializedName("amount") val amount: Double,
)
