/*
 * Drives the screen that connects the app to Google Fit. onConnectClicked checks whether access is
 * already granted. If it is, the registered callback is told and the screen moves on: to the next
 * onboarding step when isFtue is set, otherwise back. If it is not, consent analytics are sent and
 * a StartGoogleFitAuthFlow is returned for the caller to launch. The outcome returns through
 * onActivityResult under the same request code, which either repeats that success path or shows a
 * failure dialog and logs the code.
 */
package com.calrovo.galvovan.devices.presentation.googlefit

import android.app.Activity
import android.content.res.Resources
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.common.ui.LoadingUi
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.common.ui.navigation.FtueUtil
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.util.AnalyticsUtil
import com.calrovo.galvovan.googlefit.client.GoogleFitApiClient
import timber.log.Timber

/**
 * Ties the launched flow to its branch in onActivityResult, so results carrying any other request
 * code are ignored.
 */
private const val GOOGLE_FIT_REQUEST_AUTHORIZE = 1024

class AuthorizeGoogleFitViewModel(
    private val googleFitClient: GoogleFitApiClient,
    private val resources: Resources,
    private val appInfo: AppInfo
) : TrackerManagerBaseViewModel<GoogleFitContent>(
    GoogleFitContent(resources.getString(R.string.tm_tracker_setup))
) {

    /**
     * Returns null when access already exists; a non-null value means the caller must start the
     * flow and later pass its result to onActivityResult.
     */
    fun onConnectClicked(): StartGoogleFitAuthFlow? {
        var startAuth: StartGoogleFitAuthFlow? = null
        if (googleFitClient.isGoogleFitAuthorized()) {
            deliverResult(true)
            if (isFtue) {
                // The loading state covers the wait for ftueInteractor.nextStep, and navigation
                // happens only after it returns.
                uiChannel.setLoading(LoadingUi.FullScreen)
                viewModelScope.interactorLaunch {
                    navigate(FtueUtil.getFtueDeepLink(ftueInteractor.nextStep()))
                }
            } else {
                uiChannel.navigate(Route.Back(null))
            }
        } else {
            viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
                AnalyticsUtil.sendConsentAnalyticsInfo(analyticInteractor, appInfo)
            }
            startAuth = StartGoogleFitAuthFlow(GOOGLE_FIT_REQUEST_AUTHORIZE)
        }

        return startAuth
    }

    fun onBackClicked() {
        navigateBack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Only the authorize request code is handled, and any other code falls through with no
        // effect.
        when (requestCode) {
            GOOGLE_FIT_REQUEST_AUTHORIZE -> {
                // Every result other than RESULT_OK takes the failure branch, including
                // RESULT_CANCELED when the user backs out.
                if (resultCode == Activity.RESULT_OK) {
                    viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
                        AnalyticsUtil.sendConnectSuccessAnalyticsInfo(analyticInteractor, appInfo)
                    }
                    deliverResult(true)
                    if (isFtue) {
                        uiChannel.setLoading(LoadingUi.FullScreen)
                        viewModelScope.interactorLaunch {
                            navigate(FtueUtil.getFtueDeepLink(ftueInteractor.nextStep()))
                        }
                    } else {
                        uiChannel.navigate(Route.Back(null))
                    }
                } else {
                    viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
                        AnalyticsUtil.sendNoConsentAnalyticsInfo(analyticInteractor, appInfo)
                    }

                    // Authorization was not granted: tell the user the connection failed
                    showDialog(
                        title = resources.getString(R.string.connection_failure),
                        message = resources.getString(R.string.connection_failure_message),
                        positiveAction = DialogAction(resources.getString(R.string.ok)) {},
                    )
                    viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
                        // The raw result code is reported, for example 0 for a cancelled flow.
                        analyticInteractor.onGoogleFitError(resultCode)
                    }
                }
            }
        }
    }

    /**
     * Both callers pass true, and the value only reaches callbacks that accept a Boolean input.
     */
    private fun deliverResult(result: Boolean) {
        // Without a callback id there is nothing to notify.
        val callbackId = resultCallbackId ?: return
        // A registered no-argument callback takes priority and ends the lookup.
        val callback: (() -> Unit)? = ViewModelCallbacks.get(callbackId)
        if (callback != null) {
            callback()
            return
        }
        // Fall back to a registered callback that takes the result as its input
        val info = ViewModelCallbacks.callbacks[callbackId]
        val resultCallback: ((Boolean) -> Unit)? =
            if (info != null && info.inputType?.isAssignableFrom(Boolean::class.javaObjectType) == true) {
                @Suppress("UNCHECKED_CAST")
                info.callback as (Boolean) -> Unit
            } else {
                // Both a missing id and a wrong input type are only logged, and the callback is
                // skipped instead of throwing.
                if (info == null) {
                    Timber.e("Unknown callback ID: $callbackId")
                } else {
                    Timber.e(
                        "Bad callback input type: expected ${info.inputType?.simpleName}, but was " +
                            Boolean::class.javaObjectType.simpleName
                    )
                }
                null
            }
        resultCallback?.invoke(result)
    }
}
