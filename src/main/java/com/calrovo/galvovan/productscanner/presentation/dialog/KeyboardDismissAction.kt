/*
 * Hides the software keyboard when a controller exists, then runs the dismiss callback.
 */
package com.calrovo.galvovan.productscanner.presentation.dialog

import androidx.compose.ui.platform.SoftwareKeyboardController

private class KeyboardDismissAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val dismissCallback: () -> Unit
): () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        // Called even with a null controller.
        dismissCallback.invoke()
    }
}
