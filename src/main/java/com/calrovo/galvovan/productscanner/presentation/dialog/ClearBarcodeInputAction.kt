/*
 * Clears the shared barcode text field and recomputes the call-to-action flag, all through one
 * no-argument callback.
 */
package com.calrovo.galvovan.productscanner.presentation.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class ClearBarcodeInputAction(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val isCtaEnabled: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        textFieldValue.value = textFieldValue.value.copy(text = "")
        // The text is now empty, so it is below the 4-character minimum and this is false.
        isCtaEnabled.value = textFieldValue.value.text.length >= 4
    }
}
