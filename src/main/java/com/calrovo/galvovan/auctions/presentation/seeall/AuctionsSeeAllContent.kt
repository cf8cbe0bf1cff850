/*
 * Holds the see-all screen state: the action bar title, the auction rows, and their type, which
 * stays null until loaded.
 */
package com.calrovo.galvovan.auctions.presentation.seeall

import com.calrovo.galvovan.auctions.presentation.landing.AuctionsContent
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType

data class AuctionsSeeAllContent(
    val title: String = "",
    val auctionsContentList: List<AuctionsContent>,
    val type: AuctionsType? = null
)
