/*
 * Sends both the back-to-sweeps button and every back event to the rewards dashboard action, so
 * either exit takes the same route.
 */
package com.calrovo.galvovan.sweepstakes.presentation.ordercomplete

import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel

class SweepstakesOrderCompleteViewModel : BaseViewModel<Unit>(Unit) {

    fun backButtonClicked() {
        navigate(SweepstakesOrderCompleteFragmentDirections.backToRewardsDashboardFragment())
    }

    /**
     * The event source is ignored.
     */
    override fun onBackEvent(source: BackEventSource) {
        navigate(SweepstakesOrderCompleteFragmentDirections.backToRewardsDashboardFragment())
    }
}
