/*
 * Names email template kinds, each with a private label such as "NoMoreItems"; the empty companion
 * can host extensions.
 */
package com.calrovo.galvovan.auctions.interactor.model

enum class EmailTemplate(private val value: String) {
    BUY("Buy"),
    OUTBID("Outbid"),
    NO_MORE_ITEMS("NoMoreItems"),
    AUCTION_WINNER("AuctionWinner"),
    AUCTION_LOSER("AuctionLoser"),
    AUCTION_CANCELED("AuctionCanceled"),
    BLANK_MESSAGE("BlankMessage"),
    UNKNOWN("");

    companion object
}
