/*
 * Loads the auctions of one type and turns them into screen content, tracks the page view, and
 * decides which taps open a detail screen. Loading starts as soon as the view model is built: the
 * type picks one interactor call, and the result is converted using resources and stored along
 * with the type.
 */
package com.calrovo.galvovan.auctions.presentation.seeall

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.auctions.interactor.AuctionsInteractor
import com.calrovo.galvovan.auctions.presentation.ext.toAuctionsContentList
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType

class AuctionsSeeAllViewModel(
    private val type: AuctionsType,
    title: String,
    private val interactor: AuctionsInteractor,
    private val resources: Resources
) : BaseViewModel<AuctionsSeeAllContent>(AuctionsSeeAllContent(title, emptyList())) {

    init {
        loadContent()
    }

    fun onStart(amplitudeEventInfo: AmplitudeEventInfo?) {
        amplitudeEventInfo?.let {
            // SPECIAL is tracked as AuctionsSpecialForYou, while COMPLETED and AVAILABLE both use
            // AuctionsSeeAll.
            val contentName = if (type == AuctionsType.SPECIAL)
                "AuctionsSpecialForYou"
            else
                "AuctionsSeeAll"

            trackPageNav(
                amplitudeEventInfo.copy(
                    screenName = contentName
                )
            )
        }
    }

    private fun loadContent() {
        setLoading()
        viewModelScope.interactorLaunch {
            val list = when (type) {
                AuctionsType.COMPLETED -> interactor.getCompletedAuctions()
                AuctionsType.AVAILABLE -> interactor.getNonSpecialAuctions()
                AuctionsType.SPECIAL -> interactor.getSpecialAuctions()
            }
            // copy keeps the title given to the constructor; setting type here is what lets the
            // fragment show the list.
            content = content.copy(
                auctionsContentList = list.toAuctionsContentList(resources),
                type = type
            )
        }
    }

    fun onItemClicked(id: String, type: AuctionsType, userWon: Boolean) {
        // Here type is the tapped item's, not the screen's: a COMPLETED auction the user did not
        // win opens nothing, while a won auction or any other type navigates.
        if (type != AuctionsType.COMPLETED || userWon) {
            navigate(InternalDeepLink.Rewards.RallyRewards.Auctions.Detail(id, type.name, userWon))
        }
    }
}
