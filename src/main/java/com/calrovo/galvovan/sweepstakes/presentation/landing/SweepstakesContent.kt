/*
 * Holds the display data both completed sweepstakes rows bind, with strings such as
 * statusAndDateEndedString arriving ready to show.
 */
package com.calrovo.galvovan.sweepstakes.presentation.landing

import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus

/**
 * An eligibility of "activity_based" makes both rows treat the entry as activity based.
 */
data class SweepstakesContent(
    val id: String,
    val displayName: String,
    val requiredCoins: Int?,
    val imageUrl: String?,
    val showDaysLeft: Boolean,
    val daysLeftString: String? = null,
    val daysLeftVo: String? = null,
    val showDateEnded: Boolean,
    val dateEnded: String? = null,
    val statusAndDateEndedString: String? = null,
    val showRequiredCoins: Boolean = false,
    val rewardStatus: RewardStatus? = null,
    val contentDescription: String,
    val sweepstakesWinner: String? = null,
    val eligibility: String?,
)
