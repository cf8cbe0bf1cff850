/*
 * Holds the sweepstakes entries split into special rewards, activity, all and completed lists.
 */
package com.calrovo.galvovan.sweepstakes.presentation.landing

data class SweepstakesListContent(
    val specialRewardsContent: List<SweepstakesContent>,
    val activityContent: List<SweepstakesContent>,
    val allContent: List<SweepstakesContent>,
    val completedSweepstakesContent: List<SweepstakesContent>
)
