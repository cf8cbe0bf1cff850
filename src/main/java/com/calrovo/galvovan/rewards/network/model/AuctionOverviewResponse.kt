/*
 * Carries one auction's details with its bid amounts, counts, winner list and purchase permission,
 * as a network response.
 */
package com.calrovo.galvovan.rewards.network.model

data class AuctionOverviewResponse(
    val details: AuctionDetailsResponse,
    val currentBid: Int?,
    val nextBid: Int?,
    val isUserWinning: Boolean,
    val numberAvailable: Int,
    val totalBids: Int,
    val winners: List<String>,
    val isUserAllowedPurchase: Boolean,
    val ownHighBid: Int?
)
