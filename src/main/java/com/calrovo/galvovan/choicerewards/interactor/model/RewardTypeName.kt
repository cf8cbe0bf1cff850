/*
 * Maps stored reward-type strings to enum constants, and falls back to UNKNOWN when no constant
 * matches.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

enum class RewardTypeName(val value: String) {
    HSA("HSA"),
    PREMIUM_DISCOUNT("PremiumDiscount"),
    GIFT_CARDS("GiftCard"),
    WELLNESS_ACCOUNT("WELLNESS_ACCOUNT"),
    HRA("HRA"),
    UNKNOWN("");

    companion object {
        /**
         * Match is exact and case-sensitive, so "giftcard" or null yields UNKNOWN.
         */
        fun parse(value: String?): RewardTypeName {
            return values().find {
                it.value == value
            } ?: UNKNOWN
        }
    }
}
