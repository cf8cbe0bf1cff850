/*
 * Groups sweepstakes into three lists, and any list may hold either variant.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class SweepstakesListData(
    val specialRewardsSweepstakes: List<SweepstakesData>,
    val activitySweepstakes: List<SweepstakesData>,
    val allSweepstakes: List<SweepstakesData>
)
