/*
 * Maps a gift card's denomination kind to and from its text value.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

enum class ChoiceGiftCardDenominationType(val value: String) {
    FIXED("fixed"),
    VARIABLE("variable"),
    UNKNOWN("");

    companion object {
        /**
         * Match is exact and case-sensitive: null or "Fixed" both fall back to UNKNOWN.
         */
        fun parse(value: String?) = values().find { it.value == value } ?: UNKNOWN
    }
}
