/*
 * Holds a companion factory for the action-only navigation directions that lead to the dashboard
 * destination.
 */
package com.calrovo.galvovan.choicerewards.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ChoiceRewardsNavigationDirections {

    companion object {

        fun toDashboard(): NavDirections = ActionOnlyNavDirections(R.id.to_dashboard)
    }

}
