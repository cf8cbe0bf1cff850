package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing

import com.calrovo.galvovan.rallyrewards.presentation.common.SpecialRewardsLanguageContent

/**
 * Display content of the sweepstakes landing screen.
 */
data class SweepstakesLandingContent(
    val specialRewardsLanguageContent: SpecialRewardsLanguageContent,
    val sweepstakesListContent: SweepstakesListContent,
    val completedSweepstakesHeaderMessage: String?,
)
