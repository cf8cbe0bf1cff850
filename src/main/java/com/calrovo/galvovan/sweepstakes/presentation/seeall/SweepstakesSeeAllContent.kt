/*
 * Data for a see-all sweepstakes list. Only the list is required; the title and the nullable type
 * have defaults.
 */
package com.calrovo.galvovan.sweepstakes.presentation.seeall

import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesType
import com.calrovo.galvovan.sweepstakes.presentation.landing.SweepstakesContent

data class SweepstakesSeeAllContent(
    val title: String = "",
    val sweepstakesContentList: List<SweepstakesContent>,
    val type: SweepstakesType? = null
)
