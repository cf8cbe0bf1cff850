/*
 * A callback that does nothing when invoked, for cases needing no action.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.detail

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
