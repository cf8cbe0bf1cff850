/*
 * Gives the marketplace landing screen its navigation actions to the opt-in, see-all, detail and
 * success destinations, each built by passing its arguments unchanged to
 * RallyRewardsNavigationDirections.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing

import androidx.navigation.NavDirections

import com.calrovo.galvovan.rallyrewards.navigation.RallyRewardsNavigationDirections

class MarketplaceLandingFragmentDirections {

    companion object {
        fun toMarketplaceOptin(): NavDirections =
            RallyRewardsNavigationDirections.toMarketplaceOptin()

        fun toMarketplaceSeeAll(type: String): NavDirections =
            RallyRewardsNavigationDirections.toMarketplaceSeeAll(type)

        /**
         * Both identifiers default to null, so a caller may pass the item id, the transaction id,
         * or both.
         */
        fun toMarketplaceDetail(id: String? = null, transactionId: String? = null): NavDirections =
            RallyRewardsNavigationDirections.toMarketplaceDetail(id, transactionId)

        fun toMarketplaceSuccess(marketplaceItemId: String, transactionId: String?, productName: String): NavDirections =
            RallyRewardsNavigationDirections.toMarketplaceSuccess(marketplaceItemId, transactionId, productName)
    }
}
