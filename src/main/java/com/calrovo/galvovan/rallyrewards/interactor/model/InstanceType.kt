/*
 * Converts type strings to constants by exact match on value, with UNKNOWN as the fallback.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

enum class InstanceType(val value: String) {
    COIN_BASED("CoinBased"),
    ACTIVITY_BASED("ActivityBased"),
    INCENTIVE_BASED("IncentiveBased"),
    UNKNOWN("");

    companion object {
        /**
         * Scans values() in order; "coinbased" differs in case, so it returns UNKNOWN.
         */
        fun getInstanceType(type: String): InstanceType {
            return values().find { instanceType ->
                instanceType.value == type
            } ?: UNKNOWN
        }
    }
}
