/*
 * Exposes, through a companion factory, the argument-free NavDirections for the
 * to_marketplace_hipaa_approval action, which MarketplacePermissionNeededViewModel passes to
 * navigate.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.navigation.R

class MarketplacePermissionNeededFragmentDirections {
    companion object {
        fun toMarketplaceHipaaApproval(): NavDirections =
            ActionOnlyNavDirections(R.id.to_marketplace_hipaa_approval)
    }
}
