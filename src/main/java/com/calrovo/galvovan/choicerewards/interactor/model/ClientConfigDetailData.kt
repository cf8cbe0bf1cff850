/*
 * Holds a client's choice-rewards configuration: sliders, section and modal data, redemption terms
 * and labels, mostly nullable.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

/**
 * Only the last seven fields have defaults; showPopularTab is non-null and defaults to true.
 */
data class ClientConfigDetailData(
    val client: String?,
    val forYouSliders: List<ForYouSliderData>?,
    val poSection: PoSectionData?,
    val changeRewardModalData: ChangeRewardModalData?,
    val choiceFtueModalData: ChoiceFtueModalData?,
    val redemptionTerms: String?,
    val rewardTypeDisplays: List<RewardTypeDisplaysData>?,
    val hasHealthAccounts: Boolean? = null,
    val rewardsMarketplaceTabName: String? = null,
    val rewardsMarketplaceDescription: String? = null,
    val emptyCartViewDescription: String? = null,
    val emptyCartCTALabel: String? = null,
    val availableToRedeemLabel: String? = null,
    val showPopularTab: Boolean = true,
)
