/*
 * Navigation action back to the rewards dashboard. It carries no arguments, so an action-only
 * direction is enough.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.entrysuccess

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.navigation.R

class SweepstakesEntrySuccessFragmentDirections private constructor() {
	companion object {
        fun backToRewardsDashboardFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.back_to_rewards_dashboard_fragment)
	}
}
