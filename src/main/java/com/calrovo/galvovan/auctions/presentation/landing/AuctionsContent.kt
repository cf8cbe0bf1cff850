/*
 * Immutable, display-ready state of one auction that AuctionsItem binds to a list row; most fields
 * arrive already formatted as strings or styled text, so binding adds no formatting beyond the
 * coin label.
 */
package com.calrovo.galvovan.auctions.presentation.landing

import android.text.SpannableString
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus

/**
 * A null currentBid means there is no bid to show, and the row then displays startingBid instead.
 */
data class AuctionsContent(
    val id: String,
    val displayName: String,
    val currentBid: Int?,
    val isUserWinning: Boolean,
    val imageUrl: String?,
    val numBids: String,
    val recentBidder: String?,
    val canPurchase: Boolean,
    val purchaseValue: Int?,
    val showRemainingTime: Boolean,
    val remainingTime: SpannableString?,
    val remainingTimeVO: String,
    val description: String,
    val isAuctionCompleted: Boolean,
    val hasUserWonAuction: Boolean,
    val showDateEnded: Boolean,
    val dateEnded: String?,
    val rewardStatus: RewardStatus,
    val claimed: Boolean,
    val auctionWinner: String?,
    val showAuctionWinner: Boolean,
    val startingBid: Int,
    val activityColl: String?,
    val contentDescription: String,
    val expired: Boolean
)
