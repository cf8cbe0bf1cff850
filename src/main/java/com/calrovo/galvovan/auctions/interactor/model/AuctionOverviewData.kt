/*
 * Holds one auction's details with its bid amounts, the user's winning, purchase and win flags,
 * completion, claim and expiry flags, and reward status. currentBid, nextBid, ownHighBid and
 * timestamp are nullable, so readers must handle their absence.
 */
package com.calrovo.galvovan.auctions.interactor.model

import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import java.time.LocalDateTime

data class AuctionOverviewData(
    val details: AuctionDetailsData,
    val currentBid: Int?,
    val nextBid: Int?,
    val isUserWinning: Boolean,
    private val numberAvailable: Int,
    val totalBids: Int,
    val winners: List<String>,
    val isUserAllowedPurchase: Boolean,
    val ownHighBid: Int?,
    val isAuctionCompleted: Boolean,
    val userWon: Boolean,
    val rewardStatus: RewardStatus,
    val timestamp: LocalDateTime?,
    private val reward: Boolean,
    val activityColl: String?,
    val claimed: Boolean,
    val expired: Boolean
)
