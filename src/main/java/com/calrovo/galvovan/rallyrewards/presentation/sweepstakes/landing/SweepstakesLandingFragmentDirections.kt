/*
 * Gives the landing screen its own entry points for navigation. Each function hands its arguments
 * unchanged to RallyRewardsNavigationDirections and returns the NavDirections it builds.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing

import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.navigation.RallyRewardsNavigationDirections
import com.calrovo.galvovan.rallyrewards.navigation.models.SweepstakesType

/**
 * This class acts as a pass through to [RallyRewardsNavigationDirections] for the
 * SweepstakesLandingFragment destinations.
 */
class SweepstakesLandingFragmentDirections {
    companion object {
        /**
         * The type is passed here as a String, while the detail route takes a SweepstakesType.
         */
        fun toSweepstakesSeeAll(type: String, title: String): NavDirections =
            RallyRewardsNavigationDirections.toSweepstakesSeeAll(type, title)

        /**
         * Both the sweepstake id and its SweepstakesType are forwarded in the same order to build
         * the detail destination.
         */
        fun toSweepstakesDetailFragment(
            sweepstakeId: String,
            sweepstakesType: SweepstakesType
        ): NavDirections = RallyRewardsNavigationDirections.toSweepstakesDetailFragment(sweepstakeId, sweepstakesType)
    }
}
