/*
 * The single action button an error dialog may offer: close, retry with an optional label, or a
 * custom labelled action.
 */
package com.calrovo.galvovan.common.ui.dialog

sealed class ErrorAction {
    data class Close(val navigateBack: Boolean = false) : ErrorAction()
    data class Retry(val buttonText: String? = null, val retryAction: () -> Unit) : ErrorAction()
    data class Custom(val buttonText: String, val customAction: () -> Unit) : ErrorAction()
}
