/*
 * Bundles four separate lists of SweepstakesContent into one immutable value, with data-class
 * equality and copy.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing

data class SweepstakesListContent(
    val specialRewardsContent: List<SweepstakesContent>,
    val activityContent: List<SweepstakesContent>,
    val allContent: List<SweepstakesContent>,
    val completedSweepstakesContent: List<SweepstakesContent>
)
