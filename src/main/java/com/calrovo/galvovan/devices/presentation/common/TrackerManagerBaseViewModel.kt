/*
 * Base view model for tracker manager screens that turns coroutine failures into user-facing
 * errors. The exception handler picks a response by exception type: it ignores unauthorized
 * errors, shows a maintenance dialog, or falls back to a backend-configured error, reporting some
 * cases to Crashlytics first. The fallback launches a new coroutine that reads product properties
 * through the devices interactor and hands the resulting texts to setError.
 */
package com.calrovo.galvovan.devices.presentation.common

import android.content.res.Resources

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.common.ui.R
import com.calrovo.galvovan.common.ui.dialog.ErrorAction
import com.calrovo.galvovan.devices.interactor.DevicesInteractor

import kotlinx.coroutines.CoroutineExceptionHandler

import org.koin.core.component.inject

import timber.log.Timber

abstract class TrackerManagerBaseViewModel<ContentT>(
    initialContent: ContentT
) : BaseViewModel<ContentT>(initialContent) {

    private val resources: Resources by inject()

    private val deviceInteractor: DevicesInteractor by inject()

    /**
     * This handler only acts on coroutines whose context includes it, and it logs every exception
     * before choosing a response.
     */
    val coroutineExceptionHandlerTM = CoroutineExceptionHandler { _, exception ->
        Timber.i(exception, "Error caught by TrackerManagerBaseViewModel coroutineExceptionHandler")
        // Specific InteractorException subtypes are tested before the general InteractorException
        // branch, because when takes the first matching branch.
        when (exception) {
            is InteractorException.Http.Unauthorized -> {
                // no-op
            }
            is InteractorException.Http.ServerMaintenance -> {
                // display maintenance error
                val title = resources.getString(R.string.error_server_maintenance_title)
                val message = resources.getString(R.string.error_server_maintenance_message)
                val action = DialogAction(resources.getString(R.string.ok)) {}
                showDialog(
                    title = title,
                    message = message,
                    negativeAction = action,
                )
            }
            is InteractorException.Generic -> {
                // Generic interactor errors and non-interactor exceptions are reported to
                // Crashlytics, while other InteractorException types only show the error.
                FirebaseCrashlytics.getInstance().recordException(exception)
                setErrorThroughPropertyListConfig()
            }
            is InteractorException -> setErrorThroughPropertyListConfig()

            else -> {
                FirebaseCrashlytics.getInstance().recordException(exception)
                setErrorThroughPropertyListConfig()
            }
        }
    }

    protected fun setErrorThroughPropertyListConfig() {
        viewModelScope.interactorLaunch {
            // The property list may be null, and then both texts fall back to empty strings.
            val propertyList = deviceInteractor.getProductProperties()

            // Each text is the value of the first property with the given name, or an empty string
            // if none matches.
            val errorTitle = propertyList?.find { it.name == "genericBackendErrorHeader" }?.value ?: ""
            val errorMessage = propertyList?.find { it.name == "genericBackendError" }?.value ?: ""

            // The title is a fixed local string. The backend header becomes the message and the
            // backend body becomes the description.
            setError(
                title = resources.getString(R.string.error_error),
                message = errorTitle,
                description = errorMessage,
                errorAction = ErrorAction.Close()
            )
        }
    }

}
