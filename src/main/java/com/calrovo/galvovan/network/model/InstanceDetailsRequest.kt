/*
 * Holds the instance details sent as JSON, with each property mapped to its @SerializedName key.
 * Name, status, dates and the four Boolean flags are required, while description, sponsorship,
 * colorCode, logoUrl and inviteCode may be null.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Dates reuse the ChallengeDatesResponse type.
 */
data class InstanceDetailsRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("dates")
    val dates: ChallengeDatesResponse,
    @SerializedName("sponsorship")
    val sponsorship: Sponsorship?,
    @SerializedName("colorCode")
    val colorCode: String?,
    @SerializedName("logoUrl")
    val logoUrl: String?,
    @SerializedName("isTeam")
    val isTeam: Boolean,
    @SerializedName("isInviteOnly")
    val isInviteOnly: Boolean,
    @SerializedName("isUserCreated")
    val isUserCreated: Boolean,
    @SerializedName("isIncentivized")
    val isIncentivized: Boolean,
    @SerializedName("inviteCode")
    val inviteCode: String?,
)
