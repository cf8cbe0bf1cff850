/*
 * Models one donations record parsed by Gson from JSON: its start–end window, draft or published
 * status, bonus flag, and lists of charity overviews and eligibility entries.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class DonationsResponse(
  @SerializedName("id") val id: String,
  @SerializedName("start") val start: LocalDateTime,
  @SerializedName("end") val end: LocalDateTime,
  @SerializedName("status") val status: DonationsStatusResponse,
  @SerializedName("isBonusActive") val isBonusActive: Boolean,
  @SerializedName("charityOverviews") val charityOverviews: List<CharityOverviewResponse>,
  @SerializedName("eligibilityInfo") val eligibilityInfo: List<EligibilityInfoResponse>
)
