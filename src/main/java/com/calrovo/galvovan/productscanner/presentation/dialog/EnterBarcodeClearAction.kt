/*
 * Empties the barcode field's text via copy, keeping its other state, and re-evaluates the
 * call-to-action flag.
 */
package com.calrovo.galvovan.productscanner.presentation.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

private class EnterBarcodeClearAction(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val isCtaEnabled: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        textFieldValue.value = textFieldValue.value.copy(text = "")
        // Length is now 0, below the minimum of 4, so this sets false.
        isCtaEnabled.value = textFieldValue.value.text.length >= 4
    }
}
