/*
 * Builds the bid-success state. The initial content has the name and image but an empty coin
 * label. The init block then launches loadContent, which replaces the content with one that
 * carries a pluralised coin label. Both the button and back navigate to the landing page.
 */
package com.calrovo.galvovan.auctions.presentation.success

import android.content.res.Resources
import com.calrovo.galvovan.auctions.presentation.R
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel

class AuctionsBidSuccessViewModel(
    val auctionName: String?,
    val coins: Int,
    val auctionImageUrl: String?,
    private val resources: Resources
) :
    BaseViewModel<AuctionsBidSuccessContent>(
        AuctionsBidSuccessContent(
            auctionName = auctionName,
            auctionImageURL = auctionImageUrl
        )
    ) {

    private fun loadContent() {
        viewModelScope.interactorLaunch {
            content = AuctionsBidSuccessContent(
                auctionName,
                resources.getQuantityString(
                    R.plurals.rally_coins_bid,
                    coins,
                    coins
                ),
                auctionImageUrl
            )
        }
    }

    fun ctaClick() {
        navigate(AuctionsBidSuccessFragmentDirections.toAuctionsLandingPage())
    }

    init {
        loadContent()
    }

    /**
     * Back does the same as the button, so it also leads to the landing page.
     */
    override fun onBackEvent(source: BackEventSource) {
        ctaClick()
    }
}
