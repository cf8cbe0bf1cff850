/*
 * Handles a boolean result: true runs the success callback, and false calls setError on the view
 * model.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

internal class VideoResultListener(
    private val doOnSuccess: () -> Unit,
    private val viewModel: ActivityDetailsViewModel
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) doOnSuccess() else viewModel.setError()
    }
}
