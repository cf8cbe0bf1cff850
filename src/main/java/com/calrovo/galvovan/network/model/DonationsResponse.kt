/*
 * Holds one donations campaign as Gson parses it from JSON, each property bound to its JSON key by
 * @SerializedName. Gson does not enforce Kotlin's non-null types, so a missing key leaves a
 * property null despite its declared type.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

data class DonationsResponse(
    @SerializedName("id") val id: String,
    @SerializedName("start") val start: LocalDateTime,
    @SerializedName("end") val end: LocalDateTime,
    @SerializedName("status") val status: DonationsStatusResponse,
    @SerializedName("isBonusActive") val isBonusActive: Boolean,
    @SerializedName("charityOverviews") val charityOverviews: List<CharityOverviewResponse>,
    @SerializedName("eligibilityInfo") val eligibilityInfo: List<EligibilityInfoResponse>
)
