/*
 * Chooses which tracker layout to show, and every case answers the same three flags, so callers
 * can branch on the flags rather than on the concrete type.
 */
package com.calrovo.galvovan.rallyrewards.presentation.util

sealed class TrackerTypeToShow {

    abstract val showProgressBarTracker: Boolean
    abstract val showPrimaryBonusAmount: Boolean
    abstract val showPrimaryGrandTotalAmount: Boolean

    object None : TrackerTypeToShow() {
        override val showProgressBarTracker: Boolean = false
        override val showPrimaryBonusAmount: Boolean = false
        override val showPrimaryGrandTotalAmount: Boolean = false
    }

    /**
     * The three bonus-only objects share these all-false flags and differ only by type.
     */
    sealed class BonusOnly : TrackerTypeToShow() {
        override val showProgressBarTracker: Boolean = false
        override val showPrimaryBonusAmount: Boolean = false
        override val showPrimaryGrandTotalAmount: Boolean = false

        object PrimaryBonusOnly : BonusOnly()
        object AdditionalSecondary : BonusOnly()
        object Tertiary : BonusOnly()
    }

    data class PrimaryProgressBarTracker(
        override val showPrimaryBonusAmount: Boolean,
        override val showPrimaryGrandTotalAmount: Boolean,
    ) : TrackerTypeToShow() {
        /**
         * Only this case turns on the progress bar.
         */
        override val showProgressBarTracker: Boolean = true
    }
}
