/*
 * Boolean callback that runs doOnSuccess only when the result is true and ignores false.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

private class ActivityDetailsViewModelNavigateToCaptcha(
    private val doOnSuccess: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            doOnSuccess()
        }
    }
}
