/*
 * Maps credit-type strings to enum constants, defaulting to UNKNOWN.
 */
package com.calrovo.galvovan.ucardenhance.presentation.balancedetails

enum class CreditType(val value: String) {
    OTC("otc"),
    BENEFIT("benefit"),
    REWARDS("rewards"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching ignores case: "Rewards" gives REWARDS, while null gives UNKNOWN.
         */
        fun parse(value: String?): CreditType = values().find { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
