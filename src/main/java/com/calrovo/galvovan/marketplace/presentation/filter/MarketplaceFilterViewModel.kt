/*
 * Drives a marketplace filter screen with category checkboxes and a value set by a stepped seek
 * bar. On start it shows the picks already held in the session-scoped MarketplaceFilters, or, when
 * those are empty, the interactor's categories all unselected with the default value. Toggling,
 * sliding and resetting only replace the immutable content copy, and the shared filters change
 * only when applyFilters writes the copy back. Apply and close both report an action to a
 * registered callback, then either move to the next first-time step or navigate back.
 */
package com.calrovo.galvovan.marketplace.presentation.filter

import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.LoadingUi
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.common.ui.navigation.FtueUtil
import com.calrovo.galvovan.marketplace.interactor.MarketplaceInteractor
import com.calrovo.galvovan.marketplace.presentation.MarketplaceFilters
import com.calrovo.galvovan.rewards.common.ui.model.MarketplaceSeeAllContentType
import timber.log.Timber

class MarketplaceFilterViewModel(
    private val interactor: MarketplaceInteractor,
    private val type: MarketplaceSeeAllContentType,
    private val numberFormatter: NumberFormatter,
) : BaseViewModel<MarketplaceFilterContent>(MarketplaceFilterContent()) {

    /**
     * Shared through the session scope, so picks written here are what the next load of this
     * screen shows.
     */
    private val marketplaceFilters: MarketplaceFilters = getSessionScope().get()
    private val step: Int = SEEKBAR_STEP

    init {
        loadContent()
    }

    fun applyFilters() {
        // Analytics gets only the names whose flag is true, sent before the shared filters are
        // overwritten.
        onAnalyticCustomEvent(content.categoryMap.toSelectedCategories())
        marketplaceFilters.updateFilters(
            content.categoryMap,
            content.selectedValue,
        )
        sendResult(MarketplaceFilterAction.APPLY)
        // In the first-time flow the screen shows full-screen loading, asks for the next step and
        // opens its deep link instead of popping back; onCloseClick repeats this branch.
        if (isFtue) {
            uiChannel.setLoading(LoadingUi.FullScreen)
            viewModelScope.interactorLaunch {
                val nextStep = ftueInteractor.nextStep()
                navigate(FtueUtil.getFtueDeepLink(nextStep))
            }
        } else {
            uiChannel.navigate(Route.Back(null))
        }
    }

    fun onCloseClick() {
        sendResult(MarketplaceFilterAction.CANCEL)
        if (isFtue) {
            uiChannel.setLoading(LoadingUi.FullScreen)
            viewModelScope.interactorLaunch {
                val nextStep = ftueInteractor.nextStep()
                navigate(FtueUtil.getFtueDeepLink(nextStep))
            }
        } else {
            uiChannel.navigate(Route.Back(null))
        }
    }

    // Delivers the action to the callback registered under the result callback id, if any.
    private fun sendResult(action: MarketplaceFilterAction) {
        // Without a registered id nobody is waiting for the result, so nothing is sent.
        val resultCallbackId = resultCallbackId ?: return
        // A plain function registered under the id wins and is called without the action, so the
        // caller cannot tell apply from cancel.
        val function = ViewModelCallbacks.get(resultCallbackId)
        if (function != null) {
            function.invoke()
            return
        }
        val info = ViewModelCallbacks.callbacks[resultCallbackId]
        // The typed callback is used only if its declared input type can accept
        // MarketplaceFilterAction; otherwise an error is logged and the action is dropped.
        val callback = if (
            info != null &&
            info.inputType?.isAssignableFrom(MarketplaceFilterAction::class.java) == true
        ) {
            @Suppress("UNCHECKED_CAST")
            info.callback as (MarketplaceFilterAction) -> Unit
        } else {
            if (info == null) {
                Timber.e("Unknown callback ID: $resultCallbackId")
            } else {
                Timber.e(
                    "Bad callback input type: expected ${info.inputType?.simpleName}, " +
                        "but was ${MarketplaceFilterAction::class.java.simpleName}"
                )
            }
            null
        }
        callback?.invoke(action)
    }

    fun loadContent() {
        setLoading()
        // Reuses earlier picks so they reappear; categoryListChanged tells the view to redraw the
        // list.
        if (!marketplaceFilters.isEmpty()) {
            content = content.copy(
                isVisible = true,
                categoryMap = marketplaceFilters.categoryMap,
                selectedValue = marketplaceFilters.value,
                selectedValueText = numberFormatter.formatNumber(marketplaceFilters.value),
                categoryListChanged = true,
            )
        } else {
            viewModelScope.interactorLaunch {
                // Each name is capitalized and starts unselected; two names that match after
                // capitalizing collapse into one key.
                val categoryMap = interactor
                    .getCategories()
                    .map { it.capitalize() to false }
                    .toMap()
                // The sorted map keeps the categories in alphabetical order.
                content = content.copy(
                    isVisible = true,
                    categoryMap = categoryMap.toSortedMap(),
                    selectedValue = MarketplaceFilters.DEFAULT_VALUE,
                    selectedValueText = numberFormatter.formatNumber(MarketplaceFilters.DEFAULT_VALUE),
                    categoryListChanged = true,
                )
            }
        }
    }

    fun onCategoryClicked(category: Pair<String, Boolean>) {
        // Copying into a new sorted map leaves the previous content map untouched and keeps the
        // order.
        val categoryMap = content.categoryMap.toSortedMap()
        // Flips the state passed in by the click, so ("Food", false) stores "Food" as true.
        categoryMap[category.first] = !category.second
        content = content.copy(
            categoryMap = categoryMap,
            categoryListChanged = true,
        )
    }

    fun resetFilters() {
        val categoryMap = content.categoryMap.toMutableMap()
        // Keeps every category but clears all flags; the value also returns to the default.
        categoryMap.keys.forEach { categoryMap[it] = false }

        content = content.copy(
            categoryMap = categoryMap.toSortedMap(),
            selectedValue = MarketplaceFilters.DEFAULT_VALUE,
            selectedValueText = numberFormatter.formatNumber(MarketplaceFilters.DEFAULT_VALUE),
            categoryListChanged = true,
        )
    }

    fun onSeekBarProgressChanged(progress: Int) {
        // Integer division snaps down to a multiple of the step: 17 becomes 15, and -7 becomes -5,
        // which the next line raises to 0.
        val newValue = (progress / step) * step
        val fixedValue = if (newValue < 0) 0 else newValue
        // Only the value changed, so the category list is not redrawn.
        content = content.copy(
            selectedValue = fixedValue,
            selectedValueText = numberFormatter.formatNumber(fixedValue),
            categoryListChanged = false,
        )
    }

    private fun onAnalyticCustomEvent(categories: List<String>) {
        viewModelScope.interactorLaunch {
            analyticInteractor.onCustomEvent(
                "Select Marketplace Gallery Categories",
                attrs = mapOf(
                    "Discount Category" to categories.joinToString()
                )
            )
        }
    }

    /**
     * Returns the selected names in the map's own order.
     */
    private fun Map<String, Boolean>.toSelectedCategories() =
        filter { (_, value) -> value }.keys.toList()

    companion object {
        private const val SEEKBAR_STEP = 5
    }
}
