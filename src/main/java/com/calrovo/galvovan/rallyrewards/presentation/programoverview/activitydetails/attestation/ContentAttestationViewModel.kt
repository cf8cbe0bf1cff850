/*
 * Loads attestation text from a ContentAttestationSharedData in the session scope. On submit, it
 * reports the outcome to a registered callback and then leaves the screen. A missing shared-data
 * object ends the same way as a submit: the callback runs, then the screen moves either to the
 * next isFtue step or back.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.LoadingUi
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.common.ui.navigation.FtueUtil
import com.calrovo.galvovan.rallyrewards.presentation.R
import timber.log.Timber

class ContentAttestationViewModel(
    private val resources: Resources,
) : BaseViewModel<TextAttestationContent>(
    initialContent = TextAttestationContent(),
) {

    init {
        loadContent()
    }


    private fun loadContent() {
        // Null fields become empty strings, except the submit label, which falls back to
        // R.string.submit. Without shared data, false is reported and the screen leaves at once.
        getSessionScope().getOrNull<ContentAttestationSharedData>()?.let {
            content = content.copy(
                title = it.title.orEmpty(),
                agreement = it.agreement.orEmpty(),
                disclaimer = it.disclaimer.orEmpty(),
                submitLabel = it.submissionLabel ?: (resources.getString(R.string.submit)),
            )
        } ?: run {
            // we know when to pop this back off the stack based on if we're in the FTUE or not
            handleCallback(false)
            // When isFtue is set, a full-screen loader shows while ftueInteractor.nextStep()
            // becomes a deep link. Otherwise, Route.Back pops this screen.
            if (isFtue) {
                uiChannel.setLoading(LoadingUi.FullScreen)
                viewModelScope.interactorLaunch {
                    navigate(FtueUtil.getFtueDeepLink(ftueInteractor.nextStep()))
                }
            } else {
                uiChannel.navigate(Route.Back(null))

            }
        }
    }

    fun onSubmit(){
        // Submit reports true, whereas missing shared data in loadContent reports false.
        handleCallback(true)
        if (isFtue) {
            uiChannel.setLoading(LoadingUi.FullScreen)
            viewModelScope.interactorLaunch {
                navigate(FtueUtil.getFtueDeepLink(ftueInteractor.nextStep()))
            }
        } else {
            uiChannel.navigate(Route.Back(null))

        }
    }

    // Passes the result to the registered callback, preferring a callback that takes no input
    private fun handleCallback(result: Boolean) {
        // Without a callback id there is nothing to notify.
        val callbackId = resultCallbackId ?: return
        val noInputCallback: (() -> Unit)? = ViewModelCallbacks.get(callbackId)
        if (noInputCallback != null) {
            noInputCallback()
            return
        }
        val info = ViewModelCallbacks.callbacks[callbackId]
        // The isAssignableFrom check against java.lang.Boolean accepts callbacks declared for
        // Boolean or a supertype such as Any. Callbacks with other input types are only logged and
        // never called.
        if (info?.inputType?.isAssignableFrom(Boolean::class.javaObjectType) == true) {
            @Suppress("UNCHECKED_CAST")
            (info.callback as (Boolean) -> Unit)(result)
        } else if (info == null) {
            Timber.e("Unknown callback ID: $callbackId")
        } else {
            Timber.e(
                "Bad callback input type: expected ${info.inputType?.simpleName}, but was " +
                    Boolean::class.javaObjectType.simpleName,
            )
        }
    }
}
