package com.calrovo.galvovan.auctions.presentation.landing

import com.calrovo.galvovan.rewards.common.ui.model.SpecialRewardsLanguageContent

/**
 * Only completedAuctionsHeaderMessage is optional. The other two parts are always present.
 */
data class AuctionsLandingContent(
    val specialRewardsLanguageContent: SpecialRewardsLanguageContent,
    val auctionsListContent: AuctionsListContent,
    val completedAuctionsHeaderMessage: String?,
)
