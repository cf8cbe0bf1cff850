/*
 * Holds the success screen's state, created once with a localized toolbar title. Both the primary
 * button and back events, from any source, become navigation to the auctions landing page.
 */
package com.calrovo.galvovan.auctions.presentation.success

import android.content.res.Resources
import com.calrovo.galvovan.auctions.presentation.R
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel

class AuctionsClaimSuccessViewModel(
    private val resources: Resources
) : BaseViewModel<AuctionsClaimSuccessContent>(
    AuctionsClaimSuccessContent(toolbarTitle = resources.getString(R.string.auctions_success))
) {
    fun backButtonClicked() {
        navigate(AuctionsClaimSuccessFragmentDirections.toAuctionsLandingPage())
    }

    override fun onBackEvent(source: BackEventSource) {
        backButtonClicked()
    }
}
