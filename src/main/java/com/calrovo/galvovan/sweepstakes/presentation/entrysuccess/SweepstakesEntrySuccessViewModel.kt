/*
 * Turns the entry data given at construction into display content once, in init. It sends both
 * back events and button clicks to the same dashboard navigation. Content starts as a blank
 * placeholder and is replaced before construction finishes.
 */
package com.calrovo.galvovan.sweepstakes.presentation.entrysuccess

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.util.getRallyCoinsCostLabel
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesEntrySuccessData
import com.calrovo.galvovan.sweepstakes.presentation.R

class SweepstakesEntrySuccessViewModel(
    private val resources: Resources,
    private val successData: SweepstakesEntrySuccessData
) : BaseViewModel<SweepstakesEntrySuccessContent>(emptyContent) {
    companion object {
        /**
         * A blank placeholder handed to the base class, which loadContent overwrites during
         * construction.
         */
        private val emptyContent = SweepstakesEntrySuccessContent(
            entryTitle = "",
            entryCostLabel = "",
            totalCostLabel = "",
            numEntriesLabel = "",
            entrySmallImgUrl = ""
        )
    }

    init {
        loadContent()
    }

    private fun loadContent() {
        content = SweepstakesEntrySuccessContent(
            entryTitle = successData.entryTitle,
            entryCostLabel = getRallyCoinsCostLabel(successData.entryCost, resources),
            totalCostLabel = getRallyCoinsCostLabel(
                successData.entryCost * successData.numEntries,
                resources
            ),
            numEntriesLabel = getQuantityLabel(successData.numEntries),
            entrySmallImgUrl = successData.entrySmallImgUrl
        )
    }

    /**
     * Formats the count through the quantity_string resource, with the number as its format
     * argument.
     */
    private fun getQuantityLabel(quantity: Int): String {
        return resources.getString(R.string.quantity_string, quantity)
    }

    /**
     * A back event from any source goes to the dashboard, just like the button.
     */
    override fun onBackEvent(source: BackEventSource) {
        navigate(SweepstakesEntrySuccessFragmentDirections.backToRewardsDashboardFragment())
    }

    fun backToSweepsButtonClicked() {
        navigate(SweepstakesEntrySuccessFragmentDirections.backToRewardsDashboardFragment())
    }
}
