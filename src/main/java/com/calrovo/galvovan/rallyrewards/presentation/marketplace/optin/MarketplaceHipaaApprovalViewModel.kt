/*
 * Handles the HIPAA approval choices. Each button launches an interactor coroutine that logs a
 * Marketplace Authorization Agreement event and then navigates back to the rewards dashboard.
 * Agreeing also posts the opt-in status before logging.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin

import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.marketplace.interactor.MarketplaceInteractor

class MarketplaceHipaaApprovalViewModel(
    private val interactor: MarketplaceInteractor,
) : BaseViewModel<MarketplaceHipaaApprovalContent>(MarketplaceHipaaApprovalContent(null)) {

    fun onAgreeButtonClicked() {
        // Only the agree path sets loading, since only it waits on the opt-in request.
        setLoading()
        viewModelScope.interactorLaunch {
            // If this call throws, the analytics event and navigation below do not run.
            interactor.postMarketplaceOptInStatus(true)
            analyticInteractor.onCustomEvent(
                name = "Marketplace Authorization Agreement",
                attrs = mapOf(("Successful" to "TRUE"))
            )
            navigate(
                MarketplaceHipaaApprovalFragmentDirections
                    .popUpToRewardsDashboardFragment()
            )
        }
    }

    fun onNotNowButtonClicked() {
        viewModelScope.interactorLaunch {
            analyticInteractor.onCustomEvent(
                name = "Marketplace Authorization Agreement",
                attrs = mapOf(("Successful" to "FALSE"))
            )
            navigate(
                MarketplaceHipaaApprovalFragmentDirections
                    .popUpToRewardsDashboardFragment()
            )
        }
    }
}
