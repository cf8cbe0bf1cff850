/*
 * Holds the captcha screen's state and reacts to its events. A letter-input error vibrates the
 * device and shows a localized mismatch message, and a successful input clears that message again.
 * Finishing the captcha only sets the completed flag. When the completion animation ends, the
 * stored result callback fires, then the screen either advances the first-time flow or navigates
 * back. Each handler replaces the content with a copy, so it changes only its own fields.
 */
package com.calrovo.galvovan.rewards.common.ui.captcha

import android.content.res.Resources

import androidx.lifecycle.viewModelScope

import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.LoadingUi
import com.calrovo.galvovan.common.ui.R
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.common.ui.navigation.FtueUtil
import com.calrovo.galvovan.common.ui.vibrator.VibratorManager

import timber.log.Timber

class CaptchaAttestViewModel(
    private val vibratorManager: VibratorManager,
    private val resources: Resources,
) : BaseViewModel<CaptchaAttestContent>(CaptchaAttestContent()) {

    fun onCaptchaAnimationFinished() {
        // With no callback id, no callback runs, but the navigation below still happens.
        resultCallbackId?.let { callbackId ->
            val function = ViewModelCallbacks.get(callbackId)
            if (function != null) {
                function.invoke()
            } else {
                // Fall back to a callback that takes a Boolean input
                val info = ViewModelCallbacks.callbacks[callbackId]
                val callback: ((Boolean) -> Unit)? =
                    if (info?.inputType?.isAssignableFrom(Boolean::class.javaObjectType) == true) {
                        @Suppress("UNCHECKED_CAST")
                        info.callback as (Boolean) -> Unit
                    } else {
                        // An unknown id or an incompatible input type is only logged, and no
                        // callback is invoked.
                        if (info == null) {
                            Timber.e("Unknown callback ID: $callbackId")
                        } else {
                            Timber.e(
                                "Bad callback input type: expected ${info.inputType?.simpleName}, " +
                                    "but was ${Boolean::class.javaObjectType.simpleName}"
                            )
                        }
                        null
                    }
                callback?.invoke(true)
            }
        }

        // This runs whether or not a callback was found or invoked.
        if (isFtue) {
            // The full-screen loader covers the screen while the next first-time step is fetched
            // in the coroutine.
            uiChannel.setLoading(LoadingUi.FullScreen)
            viewModelScope.interactorLaunch {
                navigate(FtueUtil.getFtueDeepLink(ftueInteractor.nextStep()))
            }
        } else {
            uiChannel.navigate(Route.Back(null))
        }
    }

    fun onCaptchaFinished() {
        // The error fields are left as they are.
        content = content.copy(showCaptchaCompleted = true)
    }

    fun onCaptchaLetterInputSuccessful() {
        content = content.copy(
            showCaptchaError = false,
            captchaErrorText = ""
        )
    }


    fun onCaptchaLetterInputError() {
        vibratorManager.vibrate(500)

        content = content.copy(
            showCaptchaError = true,
            captchaErrorText = resources.getString(R.string.text_does_not_match)
        )
    }

    companion object {}
}
