/*
 * Runs the wrapped callback only when invoked with true; a false result is ignored.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

internal class CaptchaResultListener(private val doOnSuccess: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) doOnSuccess()
    }
}
