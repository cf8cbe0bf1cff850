/*
 * Groups what the auctions landing screen needs: shared special-rewards wording, the auction list
 * and an optional header message for completed auctions.
 */
package com.calrovo.galvovan.auctions.presentation.landing

import com.calrovo.galvovan.rallyrewards.presentation.common.SpecialRewardsLanguageContent

data class AuctionsLandingContent(
    val specialRewardsLanguageContent: SpecialRewardsLanguageContent,
    val auctionsListContent: AuctionsListContent,
    val completedAuctionsHeaderMessage: String?,
)
