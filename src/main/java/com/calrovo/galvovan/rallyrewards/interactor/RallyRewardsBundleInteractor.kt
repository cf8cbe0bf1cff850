/*
 * Declares two actions: ssoByVendor with a vendor id, and navigation to a UHCScreenName.
 */
package com.calrovo.galvovan.rallyrewards.interactor

public interface RallyRewardsBundleInteractor {
    public fun ssoByVendor(vendorId: String)
    public fun navigateToUHCScreen(screenName: UHCScreenName)
}
