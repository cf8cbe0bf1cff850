package com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin

import com.calrovo.galvovan.common.ui.BaseViewModel

/**
 * View model for the `MarketplacePermissionNeededFragment`
 *
 */
class MarketplacePermissionNeededViewModel : BaseViewModel<MarketplacePermissionNeededContent>(
    MarketplacePermissionNeededContent()
) {

    /**
     * Callback method triggered when the user clicks on the HIPAA link. It navigates to the HIPAA approval screen.
     */
    fun onHipaaLinkButtonClicked() {
        // No arguments are passed, so the HIPAA approval screen gets no state from this screen.
        navigate(
            MarketplacePermissionNeededFragmentDirections.toMarketplaceHipaaApproval()
        )
    }

}
