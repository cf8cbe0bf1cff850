/*
 * Holds three separate lists of auction entries: special rewards, available and completed.
 */
package com.calrovo.galvovan.auctions.presentation.landing

data class AuctionsListContent(
    val specialRewardsContent: List<AuctionsContent>,
    val availableContent: List<AuctionsContent>,
    val completedContent: List<AuctionsContent>,
)
