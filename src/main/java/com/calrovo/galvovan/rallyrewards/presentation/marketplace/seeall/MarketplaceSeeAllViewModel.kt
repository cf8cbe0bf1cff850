/*
 * Loads and filters marketplace items for one fixed content type and publishes them as
 * MarketplaceSeeAllContent. Construction marks loading and starts an unfiltered load. loadContent
 * fetches the user's coins and then the type's items, optionally narrows them with the session's
 * MarketplaceFilters, converts them, and hands them to loadMarketplaceItems, which builds the
 * visible state. The filter button registers a result callback in ViewModelCallbacks before
 * navigating; APPLY or RESET then reloads with filters, while CANCEL leaves the list as it is.
 * Going back resets the shared filters.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.seeall

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.analytic.interactor.core.properties.ScreenAnalyticsInfo
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.CallbackNavDirections
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.rallyrewards.interactor.MarketplaceInteractor
import com.calrovo.galvovan.rallyrewards.interactor.ext.withFilters
import com.calrovo.galvovan.rallyrewards.interactor.model.MarketplaceFilterRequestData
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.MarketplaceFilters
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceContent
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceSeeAllContentType
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceSeeAllContentType.ACTIVITY_REWARDS
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceSeeAllContentType.ALL_ITEMS
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceSeeAllContentType.RECOMMENDED_REWARDS
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceSeeAllContentType.REDEEMED_REWARDS
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceSeeAllContentType.SPECIAL_REWARDS
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.toMarketplaceAnalyticsPageName
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.toMarketplaceContents
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.filter.MarketplaceFilterAction
import com.calrovo.galvovan.rewards.interactor.RewardsInteractor
import java.util.UUID

/**
 * Turns each category into an analytics page argument, e.g. ["food", "travel"] gives
 * ["categoryFilter=food", "categoryFilter=travel"]; an empty list gives an empty list.
 */
internal fun List<String>.toPageArgs(): List<String> {
    return map { value ->
        "categoryFilter=$value"
    }
}

/**
 * Starts with invisible content, so the fragment applies only an empty title until the first load
 * replaces it.
 */
internal class MarketplaceSeeAllViewModel(
    private val interactor: MarketplaceInteractor,
    private val rewardsInteractor: RewardsInteractor,
    private val resources: Resources,
    private val type: MarketplaceSeeAllContentType
) : BaseViewModel<MarketplaceSeeAllContent>(
    initialContent = MarketplaceSeeAllContent(
        isVisible = false,
        title = "",
        type = type,
        marketplaceContentList = null,
        filterMessage = "",
        scrollListToTop = false,
    )
) {

    /**
     * Taken from the session scope instead of the constructor; both filtered loads and the
     * analytics page arguments read it.
     */
    private val marketplaceFilters: MarketplaceFilters = getSessionScope().get()

    /**
     * The reset runs for every BackEventSource and before the base class's handling.
     */
    override fun onBackEvent(source: BackEventSource) {
        marketplaceFilters.reset()
        super.onBackEvent(source)
    }

    /**
     * Runs after marketplaceFilters is initialised, because property initialisers and init blocks
     * execute in declaration order. The first load is never filtered.
     */
    init {
        setLoading()
        loadContent(type = type)
    }

    /**
     * hasFilters defaults to false, as in init; only onNavigateBack passes true.
     */
    fun loadContent(
        type: MarketplaceSeeAllContentType,
        hasFilters: Boolean = false
    ) {
        viewModelScope.interactorLaunch {
            // Coins are fetched for every type, before the items, though the redeemed branch does
            // not use them.
            val userCoins = rewardsInteractor.coins()

            when (type) {
                SPECIAL_REWARDS -> {
                    // When hasFilters is true, withFilters narrows the items using the current
                    // filter values and category filters; every branch builds the same request.
                    val items = if (hasFilters) {
                        interactor.getSpecialRewardMarketplaceItems().withFilters(
                            MarketplaceFilterRequestData(
                                filters = marketplaceFilters.value,
                                categoryFilter = marketplaceFilters.categoryFilters()
                            )
                        )
                    } else interactor.getSpecialRewardMarketplaceItems()

                    // A null item list stays null here and becomes the no-results message in
                    // getFilterMessage.
                    val list = items?.toMarketplaceContents(
                        userCoins,
                        resources
                    )
                    // Only this type's title comes from the rewards interactor rather than a
                    // string resource.
                    val title = rewardsInteractor.getSpecialRewardsLanguage().header
                    loadMarketplaceItems(list, title, hasFilters)
                }

                RECOMMENDED_REWARDS -> {
                    val items = if (hasFilters) {
                        interactor.getRecommendedMarketplaceItems().withFilters(
                            MarketplaceFilterRequestData(
                                filters = marketplaceFilters.value,
                                categoryFilter = marketplaceFilters.categoryFilters()
                            )
                        )
                    } else interactor.getRecommendedMarketplaceItems()

                    val list = items?.toMarketplaceContents(
                        userCoins,
                        resources
                    )

                    loadMarketplaceItems(
                        marketplaceItems = list,
                        title = resources.getString(R.string.recommended),
                        hasFilters = hasFilters
                    )
                }

                ACTIVITY_REWARDS -> {
                    val items = if (hasFilters) {
                        interactor.getActivityRewardMarketplaceItems().withFilters(
                            MarketplaceFilterRequestData(
                                filters = marketplaceFilters.value,
                                categoryFilter = marketplaceFilters.categoryFilters()
                            )
                        )
                    } else interactor.getActivityRewardMarketplaceItems()

                    val list = items?.toMarketplaceContents(
                        userCoins,
                        resources
                    )

                    loadMarketplaceItems(
                        marketplaceItems = list,
                        title = resources.getString(R.string.activity_rewards),
                        hasFilters = hasFilters
                    )
                }

                ALL_ITEMS -> {
                    // This call returns a wrapper whose marketplaceItems property holds the list,
                    // unlike the other branches.
                    interactor.getMarketplaceAllInstances().let { items ->
                        val filteredItems = if (hasFilters) {
                            items.marketplaceItems.withFilters(
                                MarketplaceFilterRequestData(
                                    filters = marketplaceFilters.value,
                                    categoryFilter = marketplaceFilters.categoryFilters()
                                )
                            )
                        } else items.marketplaceItems
                        val list = filteredItems?.toMarketplaceContents(
                            userCoins,
                            resources
                        )

                        loadMarketplaceItems(
                            marketplaceItems = list,
                            title = resources.getString(R.string.all_deals),
                            hasFilters = hasFilters
                        )
                    }
                }

                REDEEMED_REWARDS -> {
                    interactor.getMarketplaceAllHistoryInstances().let { items ->
                        val filteredItems = if (hasFilters) {
                            items.withFilters(
                                MarketplaceFilterRequestData(
                                    filters = marketplaceFilters.value,
                                    categoryFilter = marketplaceFilters.categoryFilters()
                                )
                            )
                        } else items
                        // Redeemed history is converted without coins or resources, and the
                        // fragment renders it with asRedeemedListItems.
                        val list = filteredItems?.toMarketplaceContents()

                        loadMarketplaceItems(
                            marketplaceItems = list,
                            title = resources.getString(R.string.redeemed_discounts),
                            hasFilters = hasFilters
                        )
                    }
                }
            }
        }
    }

    /**
     * The content's `type` always takes the constructor's `type`, not the `type` passed to
     * `loadContent`. The callers shown always pass the constructor's `type`.
     */
    private fun loadMarketplaceItems(
        marketplaceItems: List<MarketplaceContent>?,
        title: String,
        hasFilters: Boolean
    ) = setContent(
        MarketplaceSeeAllContent(
            isVisible = true,
            title = title,
            type = type,
            marketplaceContentList = marketplaceItems,
            filterMessage = getFilterMessage(marketplaceItems),
            scrollListToTop = hasFilters,
        )
    )

    /**
     * isNullOrEmpty lets the else branch use list.size without a null check. For example, 3 items
     * give results_found formatted with 3, while null or 0 items give no_results_found.
     */
    private fun getFilterMessage(list: List<MarketplaceContent>?) = when {
        list.isNullOrEmpty() -> resources.getString(R.string.no_results_found)
        else -> resources.getString(R.string.results_found, list.size)
    }

    /**
     * type here is the tapped item's value from the fragment, not the ViewModel's type property,
     * which it shadows. Redeemed items open the success screen with redemptionCode as
     * transactionItemId; every other type opens the detail screen with id as marketplaceItemId and
     * no deeplinkItemId.
     */
    fun onMarketplaceItemClicked(
        id: String,
        type: MarketplaceSeeAllContentType,
        redemptionCode: String?,
        productName: String,
    ) {
        when (type) {
            REDEEMED_REWARDS -> navigate(
                MarketplaceSeeAllFragmentDirections.toMarketplaceSuccess(
                    id,
                    redemptionCode,
                    productName
                )
            )

            else -> navigate(MarketplaceSeeAllFragmentDirections.toMarketplaceDetail(id))
        }
    }

    fun onFilterButtonClicked() {
        // The filter screen receives the enum name, e.g. "SPECIAL_REWARDS".
        val marketplaceFilterDirections = MarketplaceSeeAllFragmentDirections.toMarketplaceFilter(
            type = type.name,
        )
        val callback = { action: MarketplaceFilterAction ->
            onNavigateBack(action)
        }
        // Register the filter result callback under a fresh id and pass that id along with the navigation.
        val callbackId = UUID.randomUUID().toString()
        val callbacks = ViewModelCallbacks
        // Each click adds one more id to this ViewModel's set. The first click starts from an
        // empty set, and earlier ids are kept.
        callbacks.callbackIds[this] = (callbacks.callbackIds[this] ?: emptySet()) + callbackId
        // Alongside the lambda that forwards to onNavigateBack, the entry stores
        // MarketplaceFilterAction's class.
        callbacks.callbacks[callbackId] =
            ViewModelCallbacks.CallbackInfo(callback, MarketplaceFilterAction::class.java)
        // Registration happens before the route is emitted, so the id carried by
        // CallbackNavDirections is already in both maps.
        uiChannel.setNavigation(
            Route.InternalDirections(CallbackNavDirections(marketplaceFilterDirections, callbackId))
        )
    }

    private fun onNavigateBack(action: MarketplaceFilterAction) {
        when (action) {
            // RESET also reloads with hasFilters true, so the list is rebuilt from whatever the
            // filters hold after the reset and scrolls to the top.
            MarketplaceFilterAction.APPLY,
            MarketplaceFilterAction.RESET -> {
                loadContent(
                    type = type,
                    hasFilters = true
                )
            }

            // Cancel keeps the current content without reloading.
            MarketplaceFilterAction.CANCEL -> Unit
        }
    }

    fun onAnalyticPageNav() {
        viewModelScope.interactorLaunch {
            // Category filters are read when the coroutine runs, so the arguments reflect the
            // filters at that moment.
            val pageArgs = marketplaceFilters.categoryFilters().toList().toPageArgs()
            val pageName = type.toMarketplaceAnalyticsPageName()
            // Types for which toMarketplaceAnalyticsPageName returns null send no page event.
            pageName?.let {
                analyticInteractor.onPageNav(
                    ScreenAnalyticsInfo(
                        pageName = pageName,
                        pageTags = listOf(PageTag.MARKETPLACE),
                        pageArgs = pageArgs,
                    )
                )
            }
        }
    }
}
