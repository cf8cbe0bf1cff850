/*
 * Wraps a dismiss callback as a no-argument function, so one call both hides the keyboard and
 * dismisses.
 */
package com.calrovo.galvovan.productscanner.presentation.dialog

import androidx.compose.ui.platform.SoftwareKeyboardController

// Hides the keyboard before calling the [dismissCallback].
internal class HideKeyboardAndDismissAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val dismissCallback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // When the controller is null, hiding is skipped and dismissal still runs.
        keyboardController?.hide()
        dismissCallback()
    }
}
