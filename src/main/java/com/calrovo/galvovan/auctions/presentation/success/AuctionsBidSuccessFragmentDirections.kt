/*
 * Supplies the argument-free navigation action from the success screen to the auctions landing
 * page.
 */
package com.calrovo.galvovan.auctions.presentation.success

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.auctions.navigation.R

internal class AuctionsBidSuccessFragmentDirections private constructor() {
  public companion object {
    public fun toAuctionsLandingPage(): NavDirections =
        ActionOnlyNavDirections(R.id.to_auctions_landing_page)
  }
}
