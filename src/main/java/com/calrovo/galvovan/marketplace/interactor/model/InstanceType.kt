/*
 * Maps type strings to instance kinds, with UNKNOWN for any string no constant matches.
 */
package com.calrovo.galvovan.marketplace.interactor.model

enum class InstanceType(val value: String) {
    COIN_BASED("CoinBased"),
    ACTIVITY_BASED("ActivityBased"),
    INCENTIVE_BASED("IncentiveBased"),
    UNKNOWN("");

    companion object {

        /**
         * Comparison is exact, so "coinbased" yields UNKNOWN, not COIN_BASED.
         */
        fun getInstanceType(type: String): InstanceType {
            values().find { it.value == type }?.let { return it }
            return UNKNOWN
        }
    }
}
