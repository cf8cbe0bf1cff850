/*
 * Exposes the single navigation action out of the success screen, an argument-free action that
 * goes to the marketplace landing destination.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.success

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.navigation.R

class MarketplaceSuccessFragmentDirections private constructor() {
    companion object {
        fun toMarketplaceLanding(): NavDirections = ActionOnlyNavDirections(R.id.to_marketplace_landing)
    }
}
