/*
 * Wraps the view model's close-click handler as a no-argument function for callback use.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

private class RewardsDashboardViewModelHandledEnrollmentStatusNavigation(
    private val viewModel: RewardsDashboardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onCloseClick()
    }
}
