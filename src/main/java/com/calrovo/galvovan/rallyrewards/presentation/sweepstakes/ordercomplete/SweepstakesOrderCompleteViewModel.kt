/*
 * Sends both the screen's button and back events to the same rewards dashboard action. The state
 * is a constant Unit.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.ordercomplete

import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel

internal class SweepstakesOrderCompleteViewModel : BaseViewModel<Unit>(Unit) {

    fun backButtonClicked() {
        navigate(SweepstakesOrderCompleteFragmentDirections.backToRewardsDashboardFragment())
    }

    /**
     * The source is ignored, so every kind of back event takes the same route as the button.
     */
    override fun onBackEvent(source: BackEventSource) {
        navigate(SweepstakesOrderCompleteFragmentDirections.backToRewardsDashboardFragment())
    }
}
