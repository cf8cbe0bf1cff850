/*
 * Wraps the popUpToRewardsDashboardFragment action id in argument-free NavDirections, which the
 * approval view model uses for both outcomes.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.navigation.R

class MarketplaceHipaaApprovalFragmentDirections {
    companion object {
        fun popUpToRewardsDashboardFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.popUpToRewardsDashboardFragment)
    }
}
