/*
 * Gson-mapped JSON details of a charity: its overview, a list of top donors, and a nullable recent
 * donor and user contribution total.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class CharityDetailsResponse(
    @SerializedName("overview")
    val overview: CharityOverviewResponse,
    @SerializedName("topDonors")
    val topDonors: List<DonorResponse>,
    @SerializedName("recentDonor")
    val recentDonor: DonorResponse?,
    @SerializedName("totalUserContribution")
    val totalUserContribution: Int?,
)
