/*
 * Maps status strings to instance lifecycle states, falling back to UNKNOWN for any unmatched
 * text.
 */
package com.calrovo.galvovan.marketplace.interactor.model

enum class InstanceStatus(val value: String) {
    DRAFT("Draft"),
    PUBLISHED("Published"),
    DISABLED("Disabled"),
    RETIRED("Retired"),
    LIVE("Live"),
    UNKNOWN("");

    companion object {

        /**
         * Matching is exact and case-sensitive, so "published" returns UNKNOWN rather than
         * PUBLISHED.
         */
        fun getInstanceStatus(status: String): InstanceStatus {
            values().find { it.value == status }?.let { return it }
            return UNKNOWN
        }
    }
}
