/*
 * Provides the single navigation action from the success screen back to the rewards dashboard, as
 * an action that carries no arguments.
 */
package com.calrovo.galvovan.sweepstakes.presentation.entrysuccess

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.sweepstakes.navigation.R

class SweepstakesEntrySuccessFragmentDirections {
    companion object {
        fun backToRewardsDashboardFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.back_to_rewards_dashboard_fragment)
    }
}
