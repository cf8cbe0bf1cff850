/*
 * Reacts to captcha input events from the attest fragment: a wrong character vibrates and sets
 * error content, and a right one clears it. On completion it reports success to the registered
 * result callback, if there is one, then navigates onward or back.
 */
package com.calrovo.galvovan.common.ui.captcha

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.R
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.common.ui.vibrator.VibratorManager
import timber.log.Timber

class CaptchaAttestViewModel(
    private val vibratorManager: VibratorManager,
    private val resources: Resources
) : BaseViewModel<CaptchaAttestContent>(CaptchaAttestContent()) {

    fun captchaFinished() {
        // A no-argument callback is tried first. Only when get returns null does it look up the
        // stored info and call a Boolean-input callback with true; when the ID is unknown or the
        // input type does not accept Boolean, it logs and calls nothing.
        resultCallbackId?.let { callbackId ->
            ViewModelCallbacks.get(callbackId)?.invoke() ?: run {
                // Fall back to a callback that takes the Boolean result as input.
                val info = ViewModelCallbacks.callbacks[callbackId]
                val callback: ((Boolean) -> Unit)? =
                    if (info?.inputType?.isAssignableFrom(Boolean::class.javaObjectType) == true) {
                        @Suppress("UNCHECKED_CAST")
                        info.callback as (Boolean) -> Unit
                    } else {
                        if (info == null) {
                            Timber.e("Unknown callback ID: $callbackId")
                        } else {
                            Timber.e(
                                "Bad callback input type: expected ${info.inputType?.simpleName}" +
                                    ", but was ${Boolean::class.javaObjectType.simpleName}"
                            )
                        }
                        null
                    }
                callback?.invoke(true)
            }
        }

        // Navigation happens even without a result callback: to the chained directions when they
        // are set, otherwise back.
        uiChannel.navigation = chainNavDirections?.let { Route.InternalDirections(it) } ?: Route.Back(null)
    }

    fun onCaptchaLetterInputSuccessful() {
        content = content.copy(showCaptchaError = false, captchaErrorText = "")
    }

    fun onCaptchaLetterInputError() {
        vibratorManager.vibrate(KEYPAD_VIBRATE_DURATION)
        content = content.copy(showCaptchaError = true, captchaErrorText = resources.getString(R.string.text_does_not_match))
    }

    private companion object {
        const val KEYPAD_VIBRATE_DURATION = 500L
    }
}
