/*
 * Backs a gift card filter screen where the user toggles categories and picks an amount with a
 * seek bar, holding the choices in SetFiltersContent. When the view model is created, it restores
 * selections from the session-scoped GiftCardFilters. When those are empty, it fetches categories
 * from the interactor instead, with every category off and an amount of 1000. Only applyFilters
 * writes the choices back to the shared filters for this SeeAllContentType. Both exit paths first
 * notify any registered result callback, then either advance the first-time flow or navigate back.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.setfilters

import android.content.res.Resources
import com.calrovo.galvovan.common.ext.sessionScope
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.LoadingUi
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.common.ui.navigation.FtueUtil
import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardFilters
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.SeeAllContentType
import com.calrovo.galvovan.rallyrewards.presentation.util.getGiftCardWording
import com.calrovo.galvovan.rewards.common.ui.model.FilterAction

internal class SetFiltersViewModel(
    private val interactor: GiftCardsInteractor,
    private val type: SeeAllContentType,
    private val numberFormatter: NumberFormatter,
    private val resources: Resources,
    private val appInfo: AppInfo
) : BaseViewModel<SetFiltersContent>(initialContent = SetFiltersContent()) {

    /**
     * Taken from the session scope, so selections applied here are what the next instance of this
     * screen restores in loadContent.
     */
    private val giftCardFilters: GiftCardFilters = sessionScope.get<GiftCardFilters>()

    // Seek bar values are rounded down to a multiple of this step
    private val step = 5

    init {
        // Content starts loading as soon as the view model exists, so the view does not need to
        // request the first state.
        loadContent()
    }

    fun applyFilters() {
        // The filters are saved before callbacks fire, so a callback that reads the shared filters
        // already sees the new selection.
        giftCardFilters.updateFilters(type, content.categoryMap, content.selectedValue)
        resultCallbackId?.let { callbackId ->
            val function: (() -> Unit)? = ViewModelCallbacks.get(callbackId)
            // A plain no-argument callback takes precedence and receives no action; only a
            // FilterAction callback learns that this was APPLY rather than CANCEL.
            if (function != null) {
                function()
            } else {
                filterActionCallback(callbackId)?.invoke(FilterAction.APPLY)
            }
        }

        if (isFtue) {
            // In the first-time flow the next step is fetched asynchronously, so a full-screen
            // loader covers the wait before navigating by deep link.
            uiChannel.setLoading(LoadingUi.FullScreen)
            viewModelScope.interactorLaunch {
                navigate(FtueUtil.getFtueDeepLink(ftueInteractor.nextStep()))
            }
        } else {
            uiChannel.navigate(Route.Back(null))
        }
    }

    fun onCloseClick() {
        // Uses the same callback lookup as applyFilters, but the shared filters are not updated,
        // so unapplied changes are dropped and the next load restores the last applied values.
        resultCallbackId?.let { callbackId ->
            val function: (() -> Unit)? = ViewModelCallbacks.get(callbackId)
            if (function != null) {
                function()
            } else {
                filterActionCallback(callbackId)?.invoke(FilterAction.CANCEL)
            }
        }

        if (isFtue) {
            uiChannel.setLoading(LoadingUi.FullScreen)
            viewModelScope.interactorLaunch {
                navigate(FtueUtil.getFtueDeepLink(ftueInteractor.nextStep()))
            }
        } else {
            uiChannel.navigate(Route.Back(null))
        }
    }

    fun loadContent() {
        setLoading()
        // Non-empty session filters are restored synchronously; otherwise content stays in the
        // loading state until the category request returns.
        if (giftCardFilters.isEmpty().not()) {
            content = content.copy(
                    isVisible = true,
                    categoryMap = giftCardFilters.getCategoryMap(),
                    selectedValue = giftCardFilters.getValue(),
                    selectedValueText = numberFormatter.formatNumber(giftCardFilters.getValue()),
                    categoryListChanged = true,
                    amountLabel = resources.getString(
                        R.string.amount_of_gift_card_dollars_label,
                        getGiftCardWording(resources, appInfo.isUhc, true)
                    )
            )
        } else {
            viewModelScope.interactorLaunch {
                val categoryList: Set<String> = interactor.getCategories()
                // Categories are capitalized and all start unselected, e.g. {"food", "travel"}
                // becomes {Food=false, Travel=false}; names differing only in the first letter's
                // case collapse into one key.
                val formattedCategoryMap: Map<String, Boolean> = categoryList.map { it.capitalize() }.associateWith { false }
                // Sorting by key gives alphabetical order; onCategoryClicked and resetFilters also
                // produce sorted maps.
                val sortedCategoryMap = formattedCategoryMap.toSortedMap()

                content = content.copy(
                        isVisible = true,
                        categoryMap = sortedCategoryMap,
                        selectedValue = 1000,
                        selectedValueText = numberFormatter.formatNumber(1000),
                        categoryListChanged = true,
                        amountLabel = resources.getString(
                            R.string.amount_of_gift_card_dollars_label,
                            getGiftCardWording(resources, appInfo.isUhc, true)
                        )
                )
            }
        }
    }

    fun onCategoryClicked(category: Pair<String, Boolean>) {
        val modifiedMap = content.categoryMap.toSortedMap().apply {
            // The stored state is the negation of the pair's value, not of the map's current
            // entry, e.g. ("Food", false) stores Food=true; a category not yet in the map is
            // added.
            put(category.first, !category.second)
        }
        content = content.copy(
                categoryMap = modifiedMap,
                categoryListChanged = true
        )
    }

    fun resetFilters() {
        // Every category is switched off but kept, and the amount returns to the same 1000 default
        // used for a fresh load.
        val modifiedMap = content.categoryMap.mapValues {
            false
        }
        content = content.copy(
                categoryMap = modifiedMap.toSortedMap(),
                selectedValue = 1000,
                selectedValueText = numberFormatter.formatNumber(1000),
                categoryListChanged = true
        )
    }

    fun onSeekBarProgressChanged(progress: Int) {
        // Integer division floors to a multiple of step, then the result is raised to at least 10:
        // progress 23 gives 20, while progress 7 gives 5, which becomes 10.
        val roundedValue = ((progress / step) * step).let { value -> if (value < 10) 10 else value }
        // categoryListChanged is false because only the amount changed and the category map is
        // carried over as is.
        content = content.copy(
                selectedValue = roundedValue,
                selectedValueText = numberFormatter.formatNumber(roundedValue),
                categoryListChanged = false
        )
    }

    /**
     * The FilterAction result callback registered under [callbackId], or null when the id is
     * unknown or was registered for another input type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun filterActionCallback(callbackId: String): ((FilterAction) -> Unit)? =
        ViewModelCallbacks.callbacks[callbackId]
            ?.takeIf { it.inputType?.isAssignableFrom(FilterAction::class.java) == true }
            ?.callback as ((FilterAction) -> Unit)?
}
