/*
 * Holds a set of yes-or-no flags, each saying whether one part of the summary tracker should be
 * shown; every flag defaults to false, so callers set only the ones they need, by name or through
 * copy.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.summary

/**
 * The four private flags cannot be read from outside, but as primary-constructor properties they
 * still count in equals, hashCode, toString and copy.
 */
internal data class TrackerVisibilityLogic(
    val showYourProgressText: Boolean = false,
    val showPlanEndDate: Boolean = false,
    val showDividerLine: Boolean = false,
    val showProgressBarTracker: Boolean = false,
    val showPrimaryBonusTracker: Boolean = false,
    val showPrimaryTotalTracker: Boolean = false,
    val showUpperGiftCardBalanceTracker: Boolean = false,
    val showUpperRedeemGiftCardButton: Boolean = false,
    val showAdditionalBonusTrackerContainer: Boolean = false,
    val showAdditionalBonusTracker: Boolean = false,
    val showLowerGiftCardBalanceTracker: Boolean = false,
    val showLowerRedeemGiftCardButton: Boolean = false,
    private val isPrimaryTypeGiftcard: Boolean = false,
    private val isAdditionalOrOtherTypeGiftcard: Boolean = false,
    private val haveAccessToGiftCardGallery: Boolean = false,
    private val canShowGiftCardBalance: Boolean = false,
    val showStartEarningButton: Boolean = false,
    val showProgressTrackerCard: Boolean = false,
    val showSupportContactInfo: Boolean = false,
)
