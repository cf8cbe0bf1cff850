/*
 * A shared callback that does nothing when invoked.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

internal object AttestExternalPromptCallback : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing
    }
}
