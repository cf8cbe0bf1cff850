/*
 * Pairs a list of sweepstake instances with a numItems count held apart from the list's own size.
 */
package com.calrovo.galvovan.rewards.network.model

data class SweepstakesWithCount(
    val rewards: List<SweepstakeInstanceResponse>,
    val numItems: Int
)
