/*
 * Names the rewards destinations; only Marketplace carries an optional item id.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

sealed class RallyRewardsSection {
    object Donations : RallyRewardsSection()
    object Auctions : RallyRewardsSection()
    object Sweepstakes : RallyRewardsSection()
    data class Marketplace(val itemId: String?) : RallyRewardsSection()
}
