/*
 * Runs a reward filter screen. On creation it loads a category map and a maximum value into the
 * content state, taking them from the session-scoped ChoiceRewardFilter when it already holds
 * filters. Otherwise, gift-card categories come from the interactor. Toggling a category, moving
 * the seek bar or resetting each replaces content with an updated copy. Applying writes the
 * categories and selected value back to the shared filter and reports APPLY, while closing reports
 * CANCEL. Both then go back, or during FTUE fetch the next step and navigate there.
 */
package com.calrovo.galvovan.choicerewards.presentation.filters

import android.content.res.Resources
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.choicerewards.presentation.ChoiceRewardFilter
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.LoadingUi
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.common.ui.navigation.FtueUtil
import com.calrovo.galvovan.rewards.common.ui.ext.getGiftCardWording
import com.calrovo.galvovan.rewards.common.ui.model.FilterAction
import timber.log.Timber

internal class ChoiceRewardFilterViewModel(
    private val choiceRewardsInteractor: ChoiceRewardsInteractor,
    private val rewardType: ChoiceRewardType,
    private val numberFormatter: NumberFormatter,
    private val resources: Resources,
    private val appInfo: AppInfo,
) : BaseViewModel<ChoiceRewardFilterContent>(ChoiceRewardFilterContent()) {
    /**
     * Comes from the session scope, so values written by applyFilters are the ones this screen
     * reloads next time.
     */
    private val choiceRewardFilter: ChoiceRewardFilter = getSessionScope().get()
    /**
     * Granularity the seek bar value is snapped to.
     */
    private val step = 5

    init {
        loadContent()
    }

    fun applyFilters() {
        choiceRewardFilter.updateFilters(rewardType, content.categoryMap, content.selectedValue)
        finishWithResult(FilterAction.APPLY)
    }

    fun onCloseClick() {
        finishWithResult(FilterAction.CANCEL)
    }

    // Hands the action to the registered result callback, then leaves the screen or continues the FTUE.
    private fun finishWithResult(action: FilterAction) {
        resultCallbackId?.let { callbackId ->
            val function = ViewModelCallbacks.get(callbackId)
            // A no-argument callback under this ID takes priority. Otherwise the typed callback
            // runs only if its declared input type accepts FilterAction. If not, the error is
            // logged and the action is dropped without failing the screen.
            if (function != null) {
                function()
            } else {
                val info = ViewModelCallbacks.callbacks[callbackId]
                val callback = if (info != null && info.inputType?.isAssignableFrom(FilterAction::class.java) == true) {
                    @Suppress("UNCHECKED_CAST")
                    info.callback as (FilterAction) -> Unit
                } else {
                    if (info == null) {
                        Timber.e("Unknown callback ID: $callbackId")
                    } else {
                        Timber.e(
                            "Bad callback input type: expected ${info.inputType?.simpleName}, " +
                                "but was ${FilterAction::class.java.simpleName}",
                        )
                    }
                    null
                }
                callback?.invoke(action)
            }
        }

        // The next FTUE step is fetched asynchronously, so a full-screen loader covers the wait
        // before navigating.
        if (isFtue) {
            uiChannel.setLoading(LoadingUi.FullScreen)
            viewModelScope.interactorLaunch {
                navigate(FtueUtil.getFtueDeepLink(ftueInteractor.nextStep()))
            }
        } else {
            uiChannel.navigate(Route.Back(null))
        }
    }

    private fun loadContent() = viewModelScope.interactorLaunch {
        setLoading()
        // A non-empty filter keeps the previous category selections. The selected value, its text,
        // range text and description are all taken from maxValue in either case.
        val map = if (choiceRewardFilter.isNotEmpty) choiceRewardFilter.categoryMap() else getCategoryMap()
        content = content.copy(
            isVisible = true,
            categoryMap = map,
            selectedValue = choiceRewardFilter.maxValue(),
            selectedValueText = numberFormatter.formatNumber(choiceRewardFilter.maxValue()),
            categoryListChanged = true,
            amountLabel = amountLabel(),
            rangeText = getRangeText(choiceRewardFilter.maxValue()),
            seekBarContentDescription = resources.getString(
                R.string.filter_seek_bar_content_description,
                choiceRewardFilter.maxValue(),
            ),
        )
    }

    private fun amountLabel(): String {
        return resources.getString(
            R.string.amount_of_gift_card_dollars_label,
            resources.getGiftCardWording(appInfo.isUhc, capitalized = true),
        )
    }

    private fun getRangeText(selectedValue: Int) = resources.getString(
        R.string.choice_rewards_gift_card_range,
        selectedValue.toString(),
        resources.getGiftCardWording(appInfo.isUhc, capitalized = true),
    )

    private suspend fun getCategoryMap(): Map<String, Boolean> {
        // Only GIFT_CARD loads categories, each capitalized and unselected. Names that become
        // equal after capitalizing collapse into one key. Sorting gives alphabetical order; other
        // types get an empty map.
        return when (rewardType) {
            ChoiceRewardType.GIFT_CARD -> {
                choiceRewardsInteractor.getGiftCardCategories().map {
                    it.capitalize() to false
                }.toMap().toSortedMap()
            }
            else -> mapOf<String, Boolean>().toSortedMap()
        }
    }

    fun onCategoryClicked(category: Pair<String, Boolean>) {
        // Copies into a new sorted map rather than editing the current one. The new flag is the
        // inverse of the pair's own value, not a fresh lookup in the map.
        val map = content.categoryMap.toSortedMap()
        val newValue = !category.second
        map[category.first] = newValue
        // categoryListChanged tells the view to rebuild the category list.
        content = content.copy(categoryMap = map, categoryListChanged = true)
    }

    fun resetFilters() {
        // Clears every category while keeping all keys. The value resets to 1000, and its text,
        // range text and description are rebuilt to match.
        val map = content.categoryMap.toMutableMap()
        val keys = map.keys
        keys.forEach {
            map[it] = false
        }
        content = content.copy(
            selectedValue = 1000,
            selectedValueText = numberFormatter.formatNumber(1000),
            categoryMap = map.toSortedMap(),
            categoryListChanged = true,
            rangeText = getRangeText(1000),
            seekBarContentDescription = resources.getString(
                R.string.filter_seek_bar_content_description,
                1000,
            ),
        )
    }

    fun onSeekBarProgressChanged(progress: Int) {
        // Snap to the step size, never going below 10
        val roundedProgress = (progress / step) * step
        // Example: progress 23 gives 20, progress 7 gives 5 and is raised to 10.
        // categoryListChanged is false so the list is not rebuilt while dragging.
        val newProgress = if (roundedProgress < 10) 10 else roundedProgress
        content = content.copy(
            selectedValue = newProgress,
            selectedValueText = numberFormatter.formatNumber(newProgress),
            categoryListChanged = false,
            rangeText = getRangeText(newProgress),
            seekBarContentDescription = resources.getString(
                R.string.filter_seek_bar_content_description,
                newProgress,
            ),
        )
    }
}
