/*
 * Builds the success screen's content once, in init, from the navigation data. The costs become
 * coin labels and the entry count becomes a quantity string. Both the system back event and the
 * back button navigate to the rewards dashboard.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.entrysuccess

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.util.getRallyCoinsCostLabel
import com.calrovo.galvovan.rallyrewards.navigation.models.SweepstakesEntrySuccessData
import com.calrovo.galvovan.rallyrewards.presentation.R

class SweepstakesEntrySuccessViewModel(
    private val resources: Resources,
    private val successData: SweepstakesEntrySuccessData
) : BaseViewModel<SweepstakesEntrySuccessContent>(emptyContent) {

    init {
        loadContent()
    }

    private fun loadContent() {
        // The total is the unit cost times the entry count, which is then formatted as a coin
        // label. For example, entryCost 50 and numEntries 3 give 150.
        setContent(
            SweepstakesEntrySuccessContent(
                successData.entryTitle,
                getRallyCoinsCostLabel(successData.entryCost, resources),
                getRallyCoinsCostLabel(successData.entryCost * successData.numEntries, resources),
                getQuantityLabel(successData.numEntries),
                successData.entrySmallImgUrl
            )
        )
    }

    private fun getQuantityLabel(quantity: Int): String {
        return resources.getString(R.string.quantity_string, quantity)
    }

    override fun onBackEvent(source: BackEventSource) {
        navigate(SweepstakesEntrySuccessFragmentDirections.backToRewardsDashboardFragment())
    }

    fun backToSweepsButtonClicked() {
        navigate(SweepstakesEntrySuccessFragmentDirections.backToRewardsDashboardFragment())
    }

    /**
     * Initial content given to the base class, which loadContent replaces during init.
     */
    companion object {
        private val emptyContent = SweepstakesEntrySuccessContent(
            "",
            "",
            "",
            "",
            ""
        )
    }
}
