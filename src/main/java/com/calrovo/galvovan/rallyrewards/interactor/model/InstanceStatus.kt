/*
 * Maps status strings to constants and falls back to UNKNOWN for any string that matches no
 * declared value.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

enum class InstanceStatus(val value: String) {
    DRAFT("Draft"),
    PUBLISHED("Published"),
    DISABLED("Disabled"),
    RETIRED("Retired"),
    LIVE("Live"),
    UNKNOWN("");

    companion object {
        /**
         * Matching is exact and case-sensitive: "Live" gives LIVE, but "live" gives UNKNOWN.
         */
        fun getInstanceStatus(status: String): InstanceStatus {
            return values().find { instanceStatus ->
                instanceStatus.value == status
            } ?: UNKNOWN
        }
    }
}
