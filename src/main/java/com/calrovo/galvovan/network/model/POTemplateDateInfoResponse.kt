/*
 * Gson fills this holder of a template's date range and zone string from JSON.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

data class POTemplateDateInfoResponse(
    @SerializedName("startDate")
    val startDate: LocalDateTime,
    @SerializedName("endDate")
    val endDate: LocalDateTime?,
    @SerializedName("tzone")
    val tzone: String
)
