/*
 * Wraps back handling as a no-argument function that reports every call as a hardware back event.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import com.calrovo.galvovan.common.ui.BackEventSource

private class RewardsDashboardViewModelHardwareBack(
    private val viewModel: RewardsDashboardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackEvent(BackEventSource.HARDWARE)
    }
}
