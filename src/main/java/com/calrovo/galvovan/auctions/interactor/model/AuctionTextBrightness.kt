/*
 * Lists text brightness options, each holding a private label, plus an extensible companion
 * object.
 */
package com.calrovo.galvovan.auctions.interactor.model

enum class AuctionTextBrightness(private val value: String) {
    LIGHT("Light"),
    DARK("Dark"),
    UNKNOWN("");

    companion object
}
