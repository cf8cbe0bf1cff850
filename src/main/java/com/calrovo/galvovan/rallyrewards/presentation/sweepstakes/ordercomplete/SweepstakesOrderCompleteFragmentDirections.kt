/*
 * Supplies the argument-free NavDirections used to leave the order-complete screen.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.ordercomplete

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.navigation.R

/**
 * The private constructor blocks instantiation, so callers use only the companion factory.
 */
internal class SweepstakesOrderCompleteFragmentDirections private constructor() {
    companion object {
        fun backToRewardsDashboardFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.back_to_rewards_dashboard_fragment)
    }
}
