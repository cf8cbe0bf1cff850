/*
 * Lists auction countries with private string labels; UNKNOWN's label is empty.
 */
package com.calrovo.galvovan.auctions.interactor.model

enum class AuctionCountryNames(private val value: String) {
    UNITED_STATES("UnitedStates"),
    UNKNOWN("");

    companion object
}
