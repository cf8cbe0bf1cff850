/*
 * Holds what the bid-success screen shows; the coin label starts empty until the view model
 * formats it.
 */
package com.calrovo.galvovan.auctions.presentation.success

data class AuctionsBidSuccessContent(
    val auctionName: String?,
    val coinAmountLabel: String = "",
    val auctionImageURL: String?
)
