/*
 * Maps card type strings to enum members, falling back to UCARD.
 */
package com.calrovo.galvovan.ucard.interactor.model

enum class CardType(val value: String) {
    UCARD("ucard"),
    FLEX("flex");

    companion object {
        /**
         * Matches case-insensitively, so "FLEX" gives FLEX; null or unmatched text gives UCARD.
         */
        fun parse(value: String?) =
            value?.let {
                values().firstOrNull { it.value.equals(value, ignoreCase = true) }
            } ?: UCARD
    }
}
