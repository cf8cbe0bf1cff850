/*
 * Bundles a charity overview with its top donors; recentDonor and totalUserContribution are
 * nullable, so the JSON may omit them or send null.
 */
package com.calrovo.galvovan.network.model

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
