/*
 * Drives a marketplace category and maximum-value filter screen, keeping its state in a
 * MarketplaceFilterContent that each handler copies and replaces. On creation it either restores
 * the selections held in session-scoped MarketplaceFilters or fetches categories from the
 * interactor with none selected. Category clicks, seek-bar drags and reset only change the
 * content. applyFilters sends an analytics event, saves the selection back to the session and
 * reports APPLY through a registered callback; onCloseClick reports CANCEL without saving. Both
 * then navigate to chained directions or back.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.filter

import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.rallyrewards.interactor.MarketplaceInteractor
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.MarketplaceFilters
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceSeeAllContentType
import timber.log.Timber

internal class MarketplaceFilterViewModel(
    private val interactor: MarketplaceInteractor,
    type: MarketplaceSeeAllContentType) :
    BaseViewModel<MarketplaceFilterContent>(MarketplaceFilterContent()) {
    /**
     * Resolved from the session scope, so selections saved here are restored the next time this
     * screen loads in the same session.
     */
    private val marketplaceFilters: MarketplaceFilters = getSessionScope().get()
    val step = 5

    init {
        loadContent()
    }

    fun loadContent() {
        setLoading()
        // Saved session filters win over a fresh fetch, so the user sees the same choices and
        // maximum value as when they last applied.
        if (!marketplaceFilters.isEmpty()) {
            setContent(
                getContent().copy(
                    isVisible = true,
                    categoryMap = marketplaceFilters.getCategoryMap(),
                    selectedMaxValue = marketplaceFilters.getValue(),
                    categoryListChanged = true
                )
            )
        } else {
            viewModelScope.interactorLaunch {
                // Every category starts unselected; names that match after capitalizing, such as
                // "food" and "Food", collapse into one key, with the later entry kept.
                val categoryMap = interactor.getCategories()
                    .associate { it.capitalize() to false }
                setContent(
                    getContent().copy(
                        isVisible = true,
                        categoryMap = categoryMap.toSortedMap(),
                        selectedMaxValue = 1000,
                        categoryListChanged = true
                    )
                )
            }
        }
    }

    fun onCategoryClicked(category: Pair<String, Boolean>) {
        // toSortedMap builds a new map, so the map in the current content is left unchanged until
        // setContent replaces it.
        val categoryMap = getContent().categoryMap.toSortedMap()
        // The stored state becomes the inverse of the passed flag, so the caller must pass the
        // category's current selection; an unknown name is added as a new key.
        categoryMap[category.first] = !category.second
        setContent(getContent().copy(categoryMap = categoryMap, categoryListChanged = true))
    }

    fun applyFilters() {
        // Analytics and saving both read the content as it is at the moment of applying, before
        // any navigation.
        onAnalyticCustomEvent(getContent().categoryMap.toSelectedCategories())
        marketplaceFilters.updateFilters(getContent().categoryMap, getContent().selectedMaxValue)
        val action = MarketplaceFilterAction.APPLY
        val callbackId = resultCallbackId
        if (callbackId != null) {
            // A no-argument callback registered under this ID takes priority, and the typed
            // fallback is only tried when none exists.
            val function = ViewModelCallbacks.get(callbackId)
            if (function != null) {
                function()
            } else {
                // Fall back to a typed callback that takes the action as input
                val info = ViewModelCallbacks.callbacks[callbackId]
                val resultCallback: ((MarketplaceFilterAction) -> Unit)? =
                    if (info != null &&
                        info.inputType?.isAssignableFrom(MarketplaceFilterAction::class.java) == true) {
                        @Suppress("UNCHECKED_CAST")
                        info.callback as (MarketplaceFilterAction) -> Unit
                    } else {
                        if (info == null) {
                            Timber.e("Unknown callback ID: $callbackId")
                        } else {
                            Timber.e(
                                "Bad callback input type: expected ${info.inputType?.simpleName}" +
                                    ", but was ${MarketplaceFilterAction::class.java.simpleName}"
                            )
                        }
                        null
                    }
                resultCallback?.invoke(action)
            }
        }
        // Chained directions continue the flow; without them the screen pops back.
        uiChannel.navigation = chainNavDirections?.let { Route.InternalDirections(it) } ?: Route.Back(null)
    }

    fun resetFilters() {
        // Keeps every category but clears all selections, and restores the default maximum of
        // 1000.
        val categoryMap = getContent().categoryMap.mapValues { false }.toSortedMap()
        setContent(getContent().copy(categoryMap = categoryMap, selectedMaxValue = 1000, categoryListChanged = true))
    }

    fun onCloseClick() {
        // Unlike applyFilters, this path skips the analytics event and leaves the session filters
        // as they were, so a later load restores the last applied state.
        val action = MarketplaceFilterAction.CANCEL
        val callbackId = resultCallbackId
        if (callbackId != null) {
            val function = ViewModelCallbacks.get(callbackId)
            if (function != null) {
                function()
            } else {
                // Fall back to a typed callback that takes the action as input
                val info = ViewModelCallbacks.callbacks[callbackId]
                val resultCallback: ((MarketplaceFilterAction) -> Unit)? =
                    if (info != null &&
                        info.inputType?.isAssignableFrom(MarketplaceFilterAction::class.java) == true) {
                        @Suppress("UNCHECKED_CAST")
                        info.callback as (MarketplaceFilterAction) -> Unit
                    } else {
                        if (info == null) {
                            Timber.e("Unknown callback ID: $callbackId")
                        } else {
                            Timber.e(
                                "Bad callback input type: expected ${info.inputType?.simpleName}" +
                                    ", but was ${MarketplaceFilterAction::class.java.simpleName}"
                            )
                        }
                        null
                    }
                resultCallback?.invoke(action)
            }
        }
        uiChannel.navigation = chainNavDirections?.let { Route.InternalDirections(it) } ?: Route.Back(null)
    }

    fun onSeeBarProgressChanged(progress: Int) {
        // Dragging sets categoryListChanged to false. Every other content update sets it back to true.
        setContent(getContent().copy(selectedMaxValue = progress, categoryListChanged = false))
    }

    private fun onAnalyticCustomEvent(selectedCategories: List<String>) {
        // The event is sent in a separate coroutine, so applyFilters goes on to save and navigate
        // without waiting for it.
        viewModelScope.interactorLaunch {
            analyticInteractor.onCustomEvent(
                eventName = "Select Marketplace Gallery Categories",
                extras = mapOf("Discount Category" to selectedCategories.joinToString())
            )
        }
    }

    /**
     * Keeps only the names whose flag is true, in the map's key order.
     */
    private fun Map<String, Boolean>.toSelectedCategories() =
        filter { (_, isSelected) -> isSelected }.keys.toList()
}
