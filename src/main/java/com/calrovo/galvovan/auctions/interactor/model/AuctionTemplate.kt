/*
 * Lists template kinds with private text labels; the empty companion can host extension functions.
 */
package com.calrovo.galvovan.auctions.interactor.model

enum class AuctionTemplate(private val value: String) {
    VALUE("Value"),
    DRAFT("Draft"),
    UNKNOWN("");

    companion object
}
