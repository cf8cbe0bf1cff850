/*
 * Forwards each action to a callback supplied in the constructor: the vendor id passes through
 * unchanged, and a UHCScreenName is reduced to its value string.
 */
package com.calrovo.galvovan.rallyrewards.interactor

public class RallyRewardsBundleInteractorImpl(
    private val ssoByVendorId: (String) -> Unit,
    private val navigateToScreen: (String) -> Unit
) : RallyRewardsBundleInteractor {
    override fun ssoByVendor(vendorId: String) {
        ssoByVendorId(vendorId)
    }

    override fun navigateToUHCScreen(screenName: UHCScreenName) {
        navigateToScreen(screenName.value)
    }
}
