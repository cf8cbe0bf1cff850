/*
 * Default implementation whose two actions only write an info log line with their argument and
 * leave the actual handling to the host app.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import timber.log.Timber

/**
 * @see RallyRewardsBundleInteractor
 */
public class DefaultRallyRewardsBundleInteractor : RallyRewardsBundleInteractor {
    override fun ssoByVendor(vendorId: String) {
        Timber.i("Action for Event \"ssoByVendorId with vendorId:$vendorId\" is delegated to caller app")
    }

    override fun navigateToUHCScreen(screenName: UHCScreenName) {
        Timber.i("Action for Event \"navigateToUHCScreen with screenName:$screenName\" is delegated to caller app")
    }
}
