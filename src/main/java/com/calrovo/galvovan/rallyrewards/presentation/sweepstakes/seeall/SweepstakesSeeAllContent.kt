/*
 * Carries the see-all screen's title, its items and an optional sweepstakes type.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.seeall

import com.calrovo.galvovan.rallyrewards.navigation.models.SweepstakesType
import com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing.SweepstakesContent

/**
 * A null type makes the fragment submit null instead of the listed items.
 */
internal data class SweepstakesSeeAllContent(
    val title: String = "",
    val sweepstakesContentList: List<SweepstakesContent>,
    val type: SweepstakesType? = null
)
