/*
 * Lists auction activity states, each with a private string label; UNKNOWN's label is empty.
 */
package com.calrovo.galvovan.auctions.interactor.model

enum class AuctionActivityStatus(private val value: String) {
    BID("Bid"),
    WON("Won"),
    PURCHASED("Purchased"),
    CLAIMED("Claimed"),
    AUTO_DECLINED("AutoDeclined"),
    SELF_DECLINED("SelfDeclined"),
    UNKNOWN("");

    companion object
}
