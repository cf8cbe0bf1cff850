/*
 * Parameterless callback object whose invoke has an empty body, so calling it does nothing.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

internal object ActivityDetailsViewModelShowAttestExternalPrompt : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
