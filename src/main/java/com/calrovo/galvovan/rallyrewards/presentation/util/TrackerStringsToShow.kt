/*
 * Holds the strings a rewards tracker displays in one of three shapes: nothing, an earned label
 * and amount only, or a full progress bar. Every case exposes the same seven nullable properties,
 * so callers can read any of them without a type check. Null means there is nothing to show.
 */
package com.calrovo.galvovan.rallyrewards.presentation.util

sealed class TrackerStringsToShow {
    abstract val awardEarnedLabel: String?
    abstract val awardEarnedAmount: String?
    abstract val minAmount: String?
    abstract val maxAmount: String?
    abstract val bonusAmount: String?
    abstract val grandTotalAmount: String?
    abstract val progressBarContentDescription: String?

    object None : TrackerStringsToShow() {
        override val awardEarnedLabel: String? = null
        override val awardEarnedAmount: String? = null
        override val minAmount: String? = null
        override val maxAmount: String? = null
        override val bonusAmount: String? = null
        override val grandTotalAmount: String? = null
        override val progressBarContentDescription: String? = null
    }

    data class BonusOnly(
        override val awardEarnedLabel: String,
        override val awardEarnedAmount: String,
    ) : TrackerStringsToShow() {
        /**
         * Only the earned label and amount are filled here; everything else stays null.
         */
        override val minAmount: String? = null
        override val maxAmount: String? = null
        override val bonusAmount: String? = null
        override val grandTotalAmount: String? = null
        override val progressBarContentDescription: String? = null
    }

    /**
     * Bonus and grand total remain nullable, so a bar can be shown without either of them.
     */
    data class PrimaryProgressBar(
        override val awardEarnedLabel: String,
        override val awardEarnedAmount: String,
        override val minAmount: String,
        override val maxAmount: String,
        override val bonusAmount: String?,
        override val grandTotalAmount: String?,
        override val progressBarContentDescription: String,
    ) : TrackerStringsToShow()
}
