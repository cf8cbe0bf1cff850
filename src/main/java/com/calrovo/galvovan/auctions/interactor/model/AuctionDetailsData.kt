/*
 * Bundles one auction's reward, status, time window and bid figures. The id, purchase value,
 * remaining quantity, current bid and bid count may be null. Start, end, starting bid and
 * increment are always required.
 */
package com.calrovo.galvovan.auctions.interactor.model

import java.time.LocalDateTime

data class AuctionDetailsData(
    val id: String?,
    val rewardData: AuctionRewardData,
    private val status: AuctionStatus,
    val start: LocalDateTime,
    val end: LocalDateTime,
    val startingBid: Int,
    val bidIncrement: Int,
    val purchaseValue: Int?,
    private val quantity: Int,
    private val remainingQuantity: Int?,
    private val currentBid: Int?,
    val currentNumberOfBids: Int?,
    val isSpecialReward: Boolean?
)
