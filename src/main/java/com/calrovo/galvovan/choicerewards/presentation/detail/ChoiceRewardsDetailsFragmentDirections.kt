/*
 * Supplies the two navigation targets used by the reward details screen. The order screen is a
 * plain action with no arguments, and the dashboard is delegated to the shared navigation
 * directions. The private constructor leaves only the companion functions usable.
 */
package com.calrovo.galvovan.choicerewards.presentation.detail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.calrovo.galvovan.choicerewards.navigation.ChoiceRewardsNavigationDirections
import com.calrovo.galvovan.choicerewards.navigation.R

class ChoiceRewardsDetailsFragmentDirections private constructor() {
  companion object {
    fun toChoiceRewardsOrderFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_choice_rewards_order_fragment)

    fun toDashboard(): NavDirections = ChoiceRewardsNavigationDirections.toDashboard()
  }
}
