/*
 * Holds AuctionDetails plus nullable bid outcome values, any of which may be absent.
 */
package com.calrovo.galvovan.network.model

import org.threeten.bp.LocalDateTime

data class CompletedAuctionDetails(
    val details: AuctionDetails,
    val fulfilled: Boolean?,
    val highBid: Int?,
    val userBid: Int?,
    val isUserWinner: Boolean?,
    val userBidDate: LocalDateTime?
)
