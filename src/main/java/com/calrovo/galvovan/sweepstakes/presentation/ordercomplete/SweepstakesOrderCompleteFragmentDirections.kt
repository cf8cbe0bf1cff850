/*
 * Supplies the one navigation action this screen uses: a plain action with no arguments, aimed at
 * the rewards dashboard id.
 */
package com.calrovo.galvovan.sweepstakes.presentation.ordercomplete

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.sweepstakes.navigation.R

class SweepstakesOrderCompleteFragmentDirections private constructor() {
    companion object {
        fun backToRewardsDashboardFragment(): NavDirections = ActionOnlyNavDirections(R.id.back_to_rewards_dashboard_fragment)
    }
}
