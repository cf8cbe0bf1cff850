/*
 * Maps display strings to reward entry points and falls back to the dashboard for unknown input.
 */
package com.calrovo.galvovan.bundle

enum class RewardsEntryType(val value: String) {
    REWARDS_DASHBOARD("Rewards Dashboard"),
    FLEX_CARD_HUB("Flex Card"),
    U_CARD_HUB("UCard Hub"),
    FLEX_CARD_TRANSACTIONS("Flex Card Transactions"),
    U_CARD_TRANSACTIONS("UCard Transactions"),
    SCAN_PRODUCTS("Scan Products");

    companion object {
        /**
         * Matching ignores case, so "scan products" gives SCAN_PRODUCTS, while null or unmatched
         * text gives REWARDS_DASHBOARD.
         */
        fun parse(value: String?): RewardsEntryType =
            values().find { it.value.equals(value, ignoreCase = true) }
                ?: REWARDS_DASHBOARD
    }
}
