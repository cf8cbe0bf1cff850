/*
 * Names auction types with private text labels; its empty companion allows companion extension
 * functions.
 */
package com.calrovo.galvovan.auctions.interactor.model

enum class AuctionType(private val value: String) {
    AUCTION("Auction"),
    PURCHASED("Purchased"),
    UNKNOWN("");

    companion object
}
