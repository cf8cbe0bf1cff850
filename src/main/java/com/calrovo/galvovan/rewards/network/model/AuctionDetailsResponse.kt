/*
 * Carries one auction's details from the network: reward data, status, time window, bid amounts
 * and quantities.
 */
package com.calrovo.galvovan.rewards.network.model

import java.time.LocalDateTime

/**
 * Reward data, status, start, end, startingBid, bidIncrement and quantity are non-null; the other
 * fields may be null.
 */
data class AuctionDetailsResponse(
    val id: String?,
    val rewardData: AuctionRewardDataResponse,
    val status: AuctionStatusResponse,
    val start: LocalDateTime,
    val end: LocalDateTime,
    val startingBid: Int,
    val bidIncrement: Int,
    val purchaseValue: Int?,
    val quantity: Int,
    val remainingQuantity: Int?,
    val currentBid: Int?,
    val currentNumberOfBids: Int?,
    val isSpecialReward: Boolean?,
)
