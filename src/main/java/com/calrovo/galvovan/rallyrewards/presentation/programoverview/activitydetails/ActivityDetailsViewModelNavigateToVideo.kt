/*
 * Boolean callback that calls doOnSuccess on true; on false it calls setError on the given
 * ActivityDetailsViewModel instead.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

private class ActivityDetailsViewModelNavigateToVideo(
    private val doOnSuccess: () -> Unit,
    private val model: ActivityDetailsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            doOnSuccess()
        } else {
            model.setError()
        }
    }
}
