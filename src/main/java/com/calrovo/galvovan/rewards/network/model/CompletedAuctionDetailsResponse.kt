/*
 * Result of a completed auction; only details is required, and the bid, winner and date fields may
 * be null.
 */
package com.calrovo.galvovan.rewards.network.model

import java.time.LocalDateTime

data class CompletedAuctionDetailsResponse(
    val details: AuctionDetailsResponse,
    val fulfilled: Boolean?,
    val highBid: Int?,
    val userBid: Int?,
    val isUserWinner: Boolean?,
    val userBidDate: LocalDateTime?,
    val winners: List<String>?
)
