/*
 * Maps a credit or debit label to an enum member.
 */
package com.calrovo.galvovan.ucard.interactor.model

enum class DebitCreditIndicator(val value: String) {
    CREDIT("Credit"),
    DEBIT("Debit"),
    UNDEFINED("");

    companion object {
        /**
         * Matches case-insensitively, so "debit" gives DEBIT; null or unmatched text gives
         * UNDEFINED instead of failing.
         */
        fun parse(value: String?): DebitCreditIndicator =
            value?.let {
                values().find { it.value.equals(value, ignoreCase = true) }
            } ?: UNDEFINED
    }
}
