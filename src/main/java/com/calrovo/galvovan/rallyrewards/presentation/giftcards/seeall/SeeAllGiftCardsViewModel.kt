/*
 * Drives a screen that lists one kind of gift card (physical, digital or redeemed) and reloads it
 * when the filter screen reports back. Loading starts in the init block. Each load calls the
 * interactor for the chosen kind, using the session-scoped filters when asked to, and replaces the
 * whole content state with a new SeeAllGiftCardsContent. Before navigating to the filter screen,
 * the view model registers a callback in ViewModelCallbacks, and the FilterAction that comes back
 * reaches onNavigateBack, which reloads. Card taps either navigate to a detail destination or open
 * a browser tab.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall

import android.content.res.Resources
import android.net.Uri
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.ext.orTrue
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.CallbackNavDirections
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.model.BrandData
import com.calrovo.galvovan.rallyrewards.interactor.model.FilterRequestData
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardFilters
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.SeeAllContentType
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.toGiftCardContents
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing.GiftCardLandingFragmentDirections
import com.calrovo.galvovan.rallyrewards.presentation.util.getGiftCardWording
import com.calrovo.galvovan.rewards.common.ui.model.FilterAction
import java.util.UUID

/**
 * The type passed in sets both the first list loaded and the type a RESET reloads with, because
 * onNavigateBack passes this property back unchanged.
 */
internal class SeeAllGiftCardsViewModel(
    private val interactor: GiftCardsInteractor,
    private val resources: Resources,
    private val appInfo: AppInfo,
    private val type: SeeAllContentType,
) : BaseViewModel<SeeAllGiftCardsContent>(SeeAllGiftCardsContent(type = type)) {
    /**
     * Comes from the session scope, so filter selections are read here at request time: the value
     * and category filters for filtered requests, and the type on APPLY.
     */
    private val giftCardFilters: GiftCardFilters = getSessionScope().get()

    init {
        // The first load runs without filters, so its filter message is empty and scrollToTop is
        // false.
        loadContent(type, false)
    }

    fun loadContent(type: SeeAllContentType, hasFilters: Boolean) {
        // The loading state is set before the coroutine is launched, so it shows until
        // loadGiftCards assigns new content.
        setLoading()
        loadGiftCards(type, hasFilters)
    }

    /**
     * Returns an empty string whenever filters are off. With filters on, a null or empty list
     * gives the no-results text; otherwise the count is formatted into results_found, so three
     * brands become results_found with 3.
     */
    private fun getFilterMessage(giftCards: List<BrandData>?, hasFilters: Boolean): String {
        return if (hasFilters) {
            if (giftCards.isNullOrEmpty().orTrue()) {
                resources.getString(R.string.no_results_found)
            } else {
                resources.getString(R.string.results_found, giftCards?.size)
            }
        } else {
            ""
        }
    }

    fun onFilterButtonClicked() {
        val directions = SeeAllGiftCardsFragmentDirections.toSetFiltersFragment(
            type.name
        )
        // Register the result callback under a fresh id tied to this view model
        val callbackId = UUID.randomUUID().toString()
        val callbacks = ViewModelCallbacks
        // Adds the new id to any set already stored for this view model instead of replacing it,
        // so each click registers one more id and earlier ones stay.
        callbacks.callbackIds[this] = ((callbacks.callbackIds[this] ?: emptySet()) + callbackId).toMutableSet()
        // Maps the id to a handler typed by FilterAction's class, so a result delivered under this
        // id ends up in onNavigateBack.
        callbacks.callbacks[callbackId] = ViewModelCallbacks.CallbackInfo(
            { actionType: FilterAction -> onNavigateBack(actionType) },
            FilterAction::class.java
        )
        // The callback id travels with the directions, so the filter screen's result can be
        // matched to the registration above.
        uiChannel.navigate(Route.InternalDirections(CallbackNavDirections(directions, callbackId)))
    }

    private fun loadGiftCards(type: SeeAllContentType, hasFilters: Boolean) {
        viewModelScope.interactorLaunch {
            // The wording is computed once per load and fills whichever title the branch below
            // picks.
            val giftCardWording =
                getGiftCardWording(resources, appInfo.isUhc, true, true)

            when (type) {
                SeeAllContentType.PHYSICAL -> {
                    // A filtered request is built from the current session filter value and
                    // category filters; without filters, the interactor is called with no
                    // arguments.
                    val giftCardsList = if (hasFilters) {
                        interactor.getPhysicalGiftCardsList(
                            FilterRequestData(
                                giftCardFilters.getValue(),
                                giftCardFilters.categoryFilters())
                        )
                    } else {
                        interactor.getPhysicalGiftCardsList()
                    }
                    content = SeeAllGiftCardsContent(
                            isVisible = true,
                            title = resources.getString(
                                R.string.gc_landing_header_physical,
                                giftCardWording
                            ),
                            type = type,
                            showNoResultsMessage = giftCardsList.brands?.isEmpty().orTrue(),
                            filterMessage = getFilterMessage(giftCardsList.brands, hasFilters),
                            giftCardContentList = giftCardsList.brands?.toGiftCardContents(
                                R.string.value_no_range_landing_page,
                                R.string.value_range_landing_page,
                                resources
                            ),
                            scrollToTop = hasFilters
                        )
                }
                SeeAllContentType.DIGITAL -> {
                    val giftCardsList = if (hasFilters) {
                        interactor.getDigitalGiftCardsList(
                            FilterRequestData(
                                giftCardFilters.getValue(),
                                giftCardFilters.categoryFilters())
                        )
                    } else {
                        interactor.getDigitalGiftCardsList()
                    }
                    content = SeeAllGiftCardsContent(
                            isVisible = true,
                            title = resources.getString(
                                R.string.gc_landing_header_digital,
                                giftCardWording
                            ),
                            type = type,
                            showNoResultsMessage = giftCardsList.brands?.isEmpty().orTrue(),
                            filterMessage = getFilterMessage(giftCardsList.brands, hasFilters),
                            giftCardContentList = giftCardsList.brands?.toGiftCardContents(
                                R.string.value_no_range_landing_page,
                                R.string.value_range_landing_page,
                                resources
                            ),
                            scrollToTop = hasFilters
                        )
                }
                // Redeemed cards ignore hasFilters for the request, and their filter message is
                // always empty, but scrollToTop still follows hasFilters.
                SeeAllContentType.REDEEMED -> {
                    val giftCardsList = interactor.getRedeemedGiftCardsData()

                    content = SeeAllGiftCardsContent(
                            isVisible = true,
                            title = resources.getString(
                                R.string.gc_landing_header_redeemed,
                                giftCardWording
                            ),
                            type = type,
                            showNoResultsMessage = giftCardsList.isNullOrEmpty(),
                            filterMessage = "",
                            giftCardContentList = giftCardsList.toGiftCardContents(
                                R.string.value_no_range_landing_page,
                                resources
                            ),
                            scrollToTop = hasFilters
                        )
                }
            }
        }
    }

    fun onGiftCardClicked(brandId: String) {
        // Uses the landing fragment's directions to reach the reward detail for the brand id.
        navigate(GiftCardLandingFragmentDirections.toRewardDetail(brandId))
    }

    fun onRedeemedCardClicked(url: String?) {
        // A null url does nothing, so redeemed cards without a link are ignored on tap.
        url?.let { openBrowserTab(Uri.parse(url)) }
    }

    private fun onNavigateBack(actionType: FilterAction) {
        when(actionType) {
            // RESET reloads the screen's original type with hasFilters true, so the result count
            // message and scroll to top still apply.
            FilterAction.RESET -> { loadContent(type, true) }
            // APPLY reloads with the type stored in the filters, so the list can switch kinds
            // while the type property stays the same, and a later RESET returns to the original
            // type.
            FilterAction.APPLY -> { loadContent(giftCardFilters.getType(), true) }
            else -> {}
        }
    }
}
