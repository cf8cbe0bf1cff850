/*
 * Carries a check-in amount and an optional timestamp under Gson keys; isMobileDevice defaults to
 * true when omitted.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

data class MissionsCheckInRequest(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("timestamp")
    val timestamp: LocalDateTime?,
    @SerializedName("isMobileDevice")
    val isMobileDevice: Boolean = true
)
