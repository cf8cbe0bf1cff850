/*
 * Builds the navigation action from the success screen to the auctions landing page. The private
 * constructor leaves the companion factory as the only entry point.
 */
package com.calrovo.galvovan.auctions.presentation.success

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.auctions.navigation.R

class AuctionsClaimSuccessFragmentDirections private constructor() {
    companion object {
        fun toAuctionsLandingPage(): NavDirections = ActionOnlyNavDirections(R.id.to_auctions_landing_page)
    }
}
