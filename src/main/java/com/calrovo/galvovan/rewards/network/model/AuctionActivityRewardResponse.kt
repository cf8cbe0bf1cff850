/*
 * This is not a data class, so equality compares references; only auctionDetails is non-nullable.
 */
package com.calrovo.galvovan.rewards.network.model

class AuctionActivityRewardResponse(
    val auctionDetails: CompletedAuctionDetailsResponse,
    val configuration: String?,
    val fulfillmentType: String?,
    val rewardType: String?,
    val id: String?
)
