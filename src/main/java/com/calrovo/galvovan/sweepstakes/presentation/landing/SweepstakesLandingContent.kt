/*
 * Groups what the sweepstakes landing screen shows: language strings, the sweepstakes lists, and
 * an optional header for completed entries.
 */
package com.calrovo.galvovan.sweepstakes.presentation.landing

import com.calrovo.galvovan.rallyrewards.presentation.common.SpecialRewardsLanguageContent

data class SweepstakesLandingContent(
    val specialRewardsLanguageContent: SpecialRewardsLanguageContent,
    val sweepstakesListContent: SweepstakesListContent,
    val completedSweepstakesHeaderMessage: String?
)
