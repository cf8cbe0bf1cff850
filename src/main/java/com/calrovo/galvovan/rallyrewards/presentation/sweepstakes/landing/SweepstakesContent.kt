package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing

import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import java.time.LocalDateTime

/**
 * Display content of a single sweepstakes item.
 */
data class SweepstakesContent(
    val id: String,
    val displayName: String,
    val requiredCoins: Int?,
    val imageUrl: String?,
    val showDaysLeft: Boolean,
    val showDateEnded: Boolean,
    val endDate: LocalDateTime?,
    val dateEnded: String?,
    val showRequiredCoins: Boolean,
    val rewardStatus: RewardStatus?,
)
