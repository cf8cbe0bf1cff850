/*
 * Display copy for one reward type, such as its headings, description, tax impact and
 * post-redemption text, mapped from JSON by Gson.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * The rewardType string appears to be the key that links this copy to a reward type. A null
 * displayInCarousel is distinct from false.
 */
data class ChoiceRewardsCopyResponse(

    @SerializedName("rewardType")
    val rewardType: String?,

    @SerializedName("rewardTypeDisplayName")
    val rewardTypeDisplayName: String?,

    @SerializedName("rewardTypeSubHeader")
    val rewardTypeSubHeader: String?,

    @SerializedName("rewardTypeDescription")
    val rewardTypeDescription: String?,

    @SerializedName("rewardTypeDescriptionSubHeader")
    val rewardTypeDescriptionSubHeader: String?,

    @SerializedName("taxImpact")
    val taxImpact: String?,

    @SerializedName("postRedemptionInformation")
    val postRedemptionInformation: String?,

    @SerializedName("displayInCarousel")
    val displayInCarousel: Boolean?
)
