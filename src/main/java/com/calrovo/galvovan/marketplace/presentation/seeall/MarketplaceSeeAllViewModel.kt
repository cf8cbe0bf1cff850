/*
 * Backs a marketplace "see all" screen that shows one list of rewards, chosen by the content type
 * given at construction. On creation it shows loading and loads that list without filters. Opening
 * the filter screen registers a callback, and the callback reloads the list narrowed by the
 * session-scoped filter values. Every load converts items to display rows and replaces the whole
 * screen state at once. Leaving the screen by back resets the shared filters, and the analytics
 * call reports the page name together with the selected category filters.
 */
package com.calrovo.galvovan.marketplace.presentation.seeall

import android.content.res.Resources
import androidx.navigation.NavDirections
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.CallbackNavDirections
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.marketplace.interactor.MarketplaceInteractor
import com.calrovo.galvovan.marketplace.interactor.ext.withFilters
import com.calrovo.galvovan.marketplace.interactor.model.MarketplaceFilterRequestData
import com.calrovo.galvovan.marketplace.presentation.MarketplaceFilters
import com.calrovo.galvovan.marketplace.presentation.R
import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceContent
import com.calrovo.galvovan.marketplace.presentation.ext.toMarketplaceAnalyticsPageName
import com.calrovo.galvovan.marketplace.presentation.ext.toMarketplaceContents
import com.calrovo.galvovan.marketplace.presentation.ext.toViewTag
import com.calrovo.galvovan.marketplace.presentation.filter.MarketplaceFilterAction
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsInteractor
import com.calrovo.galvovan.rewards.common.ui.model.MarketplaceSeeAllContentType
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import java.util.UUID

/**
 * Turns each category into one page argument. For example, ["food", "travel"] becomes
 * ["categoryFilter=food", "categoryFilter=travel"], and an empty list gives no arguments.
 */
private fun toPageArgs(categories: List<String>): List<String> {
    return categories.map { value ->
        "categoryFilter=$value"
    }
}

/**
 * The type stays fixed for the life of the ViewModel and decides which list is loaded and which
 * title is shown. The initial content carries only that type until the first load finishes.
 */
class MarketplaceSeeAllViewModel(
    private val interactor: MarketplaceInteractor,
    private val sharedRewardsInteractor: SharedRewardsInteractor,
    private val rallyRewardsInteractor: RallyRewardsInteractor,
    private val resources: Resources,
    private val type: MarketplaceSeeAllContentType
) : BaseViewModel<MarketplaceSeeAllContent>(MarketplaceSeeAllContent(type = type)) {

    /**
     * The filters come from the session scope instead of being owned by this ViewModel, so their
     * values can remain after this screen closes. That is why onBackEvent clears them.
     */
    private val marketplaceFilters: MarketplaceFilters =
        getSessionScope().get(clazz = MarketplaceFilters::class, qualifier = null, parameters = null)

    init {
        // Loading is shown before the asynchronous load starts and stays until
        // loadMarketplaceItems assigns new content.
        setLoading()

        loadContent(type)
    }

    override fun onBackEvent(source: BackEventSource) {
        // The filters are cleared before the base back handling runs, so any later load starts
        // with no selections.
        marketplaceFilters.reset()

        super.onBackEvent(source)
    }

    /**
     * Each branch fetches its own item source, applies the current filters only when hasFilters is
     * true, and passes the result to loadMarketplaceItems. The first load from init uses the
     * default false, so values already stored in the filters are ignored at that point.
     */
    fun loadContent(type: MarketplaceSeeAllContentType, hasFilters: Boolean = false) {
        viewModelScope.interactorLaunch {
            // The coin balance is read once per load and converted to Int. Every branch except
            // redeemed rewards uses it when building display rows.
            val ownedCoins = sharedRewardsInteractor.coins().toInt()
            when (type) {
                MarketplaceSeeAllContentType.SPECIAL_REWARDS -> {
                    // The filter request is built from the filter state at the moment of loading.
                    // A reload therefore picks up whatever the filter screen left in the shared
                    // filters.
                    val specialRewardMarketplaceItems =
                        interactor.getSpecialRewardMarketplaceItems().let { items ->
                            if (hasFilters) {
                                items.withFilters(
                                    MarketplaceFilterRequestData(
                                        marketplaceFilters.value,
                                        marketplaceFilters.categoryFilters()
                                    )
                                )
                            } else {
                                items
                            }
                        }
                    // A null item list produces a null content list through the safe call. Unlike
                    // the other branches, this title comes from the special-rewards language
                    // header rather than a string resource.
                    loadMarketplaceItems(
                        specialRewardMarketplaceItems?.toMarketplaceContents(
                            ownedCoins,
                            resources
                        ),
                        rallyRewardsInteractor.getSpecialRewardsLanguage().header,
                        hasFilters
                    )
                }
                MarketplaceSeeAllContentType.RECOMMENDED_REWARDS -> {
                    val recommendedMarketplaceItems =
                        interactor.getRecommendedMarketplaceItems().let { items ->
                            if (hasFilters) {
                                items.withFilters(
                                    MarketplaceFilterRequestData(
                                        marketplaceFilters.value,
                                        marketplaceFilters.categoryFilters()
                                    )
                                )
                            } else {
                                items
                            }
                        }
                    loadMarketplaceItems(
                        recommendedMarketplaceItems?.toMarketplaceContents(
                            ownedCoins,
                            resources
                        ),
                        resources.getString(R.string.recommended),
                        hasFilters
                    )
                }
                MarketplaceSeeAllContentType.ACTIVITY_REWARDS -> {
                    val activityMarketplaceItems =
                        interactor.getActivityRewardMarketplaceItems().let { items ->
                            if (hasFilters) {
                                items.withFilters(
                                    MarketplaceFilterRequestData(
                                        marketplaceFilters.value,
                                        marketplaceFilters.categoryFilters()
                                    )
                                )
                            } else {
                                items
                            }
                        }
                    loadMarketplaceItems(
                        activityMarketplaceItems?.toMarketplaceContents(ownedCoins, resources),
                        resources.getString(R.string.activity_rewards),
                        hasFilters
                    )
                }
                MarketplaceSeeAllContentType.ALL_ITEMS -> {
                    val allMarketplaceItems =
                        interactor.getMarketplaceAllInstances().marketplaceItems.let { items ->
                            if (hasFilters) {
                                items.withFilters(
                                    MarketplaceFilterRequestData(
                                        marketplaceFilters.value,
                                        marketplaceFilters.categoryFilters()
                                    )
                                )
                            } else {
                                items
                            }
                        }
                    loadMarketplaceItems(
                        allMarketplaceItems?.toMarketplaceContents(ownedCoins, resources),
                        resources.getString(R.string.all_deals),
                        hasFilters
                    )
                }
                MarketplaceSeeAllContentType.REDEEMED_REWARDS -> {
                    val marketplaceAllHistoryInstances =
                        interactor.getMarketplaceAllHistoryInstances().let { items ->
                            if (hasFilters) {
                                items.withFilters(
                                    MarketplaceFilterRequestData(
                                        marketplaceFilters.value,
                                        marketplaceFilters.categoryFilters()
                                    )
                                )
                            } else {
                                items
                            }
                        }
                    // Redeemed history is converted without the coin balance and shows the
                    // redeemed-discounts title.
                    loadMarketplaceItems(
                        marketplaceAllHistoryInstances?.toMarketplaceContents(resources),
                        resources.getString(R.string.redeemed_discounts),
                        hasFilters
                    )
                }
                // New items have no see-all list (their carousel shows no "see all").
                MarketplaceSeeAllContentType.NEW_ITEMS -> Unit
            }
        }
    }

    fun onFilterButtonClicked() {
        // The screen type's enum name is passed to the filter screen as a navigation argument.
        val directions: NavDirections =
            MarketplaceSeeAllFragmentDirections.toMarketplaceFilter(this.type.name)
        val callback: (MarketplaceFilterAction) -> Unit = { actionType ->
            onNavigateBack(actionType)
        }
        // Register the callback under a fresh id so the filter screen can report back
        val callbackId = UUID.randomUUID().toString()
        val callbackIds = ViewModelCallbacks.callbackIds
        // The new id is added to any ids already stored for this ViewModel instance, so opening
        // the filter screen twice leaves two registered ids.
        callbackIds[this] = ((ViewModelCallbacks.callbackIds[this] ?: emptySet()) + callbackId).toMutableSet()
        // The callback is stored with MarketplaceFilterAction's class so the filter screen's
        // result can be matched to this handler by id.
        ViewModelCallbacks.callbacks[callbackId] =
            ViewModelCallbacks.CallbackInfo(callback, MarketplaceFilterAction::class.java)
        // The destination is wrapped with the callback id so the id travels along with the
        // navigation.
        uiChannel.navigate(
            Route.InternalDirections(CallbackNavDirections(directions, callbackId))
        )
    }

    private fun loadMarketplaceItems(
        marketplaceContentList: List<MarketplaceContent>?,
        title: String,
        hasFilters: Boolean
    ) {
        // The whole content object is replaced on each load. The list scrolls to the top only
        // after a filtered load, and the filter button is hidden only for redeemed rewards.
        content = MarketplaceSeeAllContent(
            isVisible = true,
            title = title,
            type = type,
            marketplaceContentList = marketplaceContentList,
            filterMessage = getFilterMessage(marketplaceContentList, hasFilters),
            scrollListToTop = hasFilters,
            showFilterButton = !(type == MarketplaceSeeAllContentType.REDEEMED_REWARDS)
        )
    }

    /**
     * Builds the result line shown above the list.
     */
    private fun getFilterMessage(
        marketplaceContentList: List<MarketplaceContent>?,
        hasFilters: Boolean
    ): String =
        if (hasFilters) {
            // For a filtered load, a null or empty list gives the no-results text. Three rows give
            // the results-found text formatted with 3, and an unfiltered load gives an empty
            // string.
            if (marketplaceContentList.isNullOrEmpty()) {
                resources.getString(R.string.marketplace_see_all_no_results_found)
            } else {
                resources.getString(
                    R.string.marketplace_see_all_results_found,
                    marketplaceContentList.size
                )
            }
        } else {
            ""
        }

    /**
     * The type parameter hides the class property with the same name, and the routing decision
     * uses the parameter passed in by the caller.
     */
    fun onMarketplaceItemClicked(
        id: String,
        type: MarketplaceSeeAllContentType,
        transactionId: String?,
        productName: String
    ) {
        // Redeemed items go to the success screen with their product name and transaction id,
        // which may be null. All other types go to the detail screen using only the item id.
        if (type != MarketplaceSeeAllContentType.REDEEMED_REWARDS) {
            navigate(MarketplaceSeeAllFragmentDirections.toMarketplaceDetail(id))
        } else {
            navigate(
                MarketplaceSeeAllFragmentDirections.toMarketplaceSuccess(
                    id,
                    productName,
                    transactionId
                )
            )
        }
    }

    /**
     * Invoked through the callback registered in onFilterButtonClicked when the filter screen
     * reports an action.
     */
    private fun onNavigateBack(actionType: MarketplaceFilterAction) {
        when (actionType) {
            // APPLY reloads the list with hasFilters true.
            MarketplaceFilterAction.APPLY -> {
                loadContent(type, true)
            }
            // RESET also reloads with hasFilters true, so after a reset the list still scrolls to
            // the top and shows a results message built from the cleared filters. Any other action
            // leaves the current content as it is.
            MarketplaceFilterAction.RESET -> {
                loadContent(type, true)
            }
            else -> Unit
        }
    }

    /**
     * The page arguments come from the current category filters. If the type maps to no analytics
     * page name, the page-navigation event is skipped, but trackPageShown still runs with the
     * type's view tag.
     */
    fun onAnalyticPageNav() {
        viewModelScope.interactorLaunch {
            toPageArgs(marketplaceFilters.categoryFilters().toList()).also { pageArgs ->
                // Set page name
                type.toMarketplaceAnalyticsPageName()?.let { pageName ->
                    analyticInteractor.onPageNav(
                        AmplitudeEventInfo(
                            screenName = pageName,
                            pageTags = listOf(PageTag.MARKETPLACE),
                            pageArgs = pageArgs
                        )
                    )
                }

                // Set view tag
                analyticInteractor.trackPageShown(type.toViewTag())
            }
        }
    }
}
