/*
 * Lists gender options with private string labels; UNKNOWN's label is empty.
 */
package com.calrovo.galvovan.auctions.interactor.model

enum class AuctionGenders(private val value: String) {
    MALE("Male"),
    FEMALE("Female"),
    OTHER("Other"),
    UNKNOWN("");

    companion object
}
