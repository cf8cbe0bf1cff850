/*
 * Turns status text into enum constants, falling back to UNKNOWN.
 */
package com.calrovo.galvovan.auctions.interactor.model

enum class AuctionStatus(val value: String) {
    DRAFT("Draft"),
    PUBLISHED("Published"),
    COMPLETE("Complete"),
    CANCELLED("Cancelled"),
    UNKNOWN("");

    companion object {
        /**
         * Matches case-sensitively in declaration order, so "Published" gives PUBLISHED while
         * "published" gives UNKNOWN.
         */
        fun getAuctionStatus(value: String): AuctionStatus {
            AuctionStatus.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
