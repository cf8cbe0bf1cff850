/*
 * Client configuration parsed from JSON; @SerializedName fixes each key, and every field is
 * nullable, so any section may be absent.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * JSON keys sliderDisplays, ftueModal and redemptionTOC map to differently named properties
 * forYouSliders, choiceFtueModal and redemptionTerms.
 */
data class ClientConfigDetailResponse(
    @SerializedName("client")
    val client: String?,
    @SerializedName("wellnessAccount")
    val wellnessAccount: WellnessAccountResponse?,
    @SerializedName("sliderDisplays")
    val forYouSliders: List<ForYouSliderDisplayResponse>?,
    @SerializedName("poSection")
    val poSection: PoSectionResponse?,
    @SerializedName("changeRewardModal")
    val changeRewardModal: ChangeRewardModalResponse?,
    @SerializedName("ftueModal")
    val choiceFtueModal: ChoiceFtueModalResponse?,
    @SerializedName("redemptionTOC")
    val redemptionTerms: String?,
    @SerializedName("rewardTypeDisplays")
    val rewardTypeDisplays: List<RewardTypeDisplaysResponse>?,
)
