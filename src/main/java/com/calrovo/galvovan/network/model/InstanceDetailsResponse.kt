/*
 * Describes instance details decoded from JSON and mirrors the request model. It adds creatorId,
 * incentiveLabel, maxInstanceCoins and isCityWalk, and declares description, sponsorship,
 * inviteCode, colorCode and logoUrl as non-null.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only incentiveLabel, maxInstanceCoins and isCityWalk are nullable here. isCityWalk defaults to
 * false when a caller constructs the class without passing it.
 */
data class InstanceDetailsResponse(
    @SerializedName("name")
    val name: String,
    @SerializedName("creatorId")
    val creatorId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("dates")
    val dates: ChallengeDatesResponse,
    @SerializedName("sponsorship")
    val sponsorship: Sponsorship,
    @SerializedName("inviteCode")
    val inviteCode: String,
    @SerializedName("colorCode")
    val colorCode: String,
    @SerializedName("logoUrl")
    val logoUrl: String,
    @SerializedName("isTeam")
    val isTeam: Boolean,
    @SerializedName("isInviteOnly")
    val isInviteOnly: Boolean,
    @SerializedName("isUserCreated")
    val isUserCreated: Boolean,
    @SerializedName("isIncentivized")
    val isIncentivized: Boolean,
    @SerializedName("incentiveLabel")
    val incentiveLabel: String?,
    @SerializedName("maxInstanceCoins")
    val maxInstanceCoins: Int?,
    @SerializedName("isCityWalk")
    val isCityWalk: Boolean? = false,
)
