package com.calrovo.galvovan.common.ui

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle

import androidx.annotation.CallSuper
import androidx.annotation.CheckResult
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.connectivity.ConnectivityStatusProvider
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.deeplink.InternalDeepLinkProvider
import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.interactor.AwaitRetryOptions
import com.calrovo.galvovan.common.interactor.InteractorErrorHandler
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.providers.UriParser
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.common.ui.channel.UiChannel
import com.calrovo.galvovan.common.ui.channel.UiChannelReceiver
import com.calrovo.galvovan.common.ui.dialog.ErrorAction
import com.calrovo.galvovan.common.ui.navigation.FtueUtil
import com.calrovo.galvovan.ftue.interactor.FtueInteractor

import java.io.IOException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

/**
 * Base view model. Provides base/common functionality for:
 * - interactor error handling
 * - UI/content state (i.e. loading, content, error), with support for observation via
 * [uiChannelReceiver]
 * - navigation and sending side effects to the view (i.e. starting an activity cannot be done in
 * the view model, so we send side effects for the view to handle)
 * - result callback pattern
 * - analytics
 */
abstract class BaseViewModel<ContentT>(
    initialContent: ContentT
) : ViewModel(), KoinComponent {
    /**
     * Koin's inject is lazy, so Resources is resolved on first use, such as when the first error
     * is shown.
     */
    private val resources: Resources by inject()

    @VisibleForTesting
    internal val connectivityStatusProvider: ConnectivityStatusProvider by inject()
    private val internalDeepLinkProvider: InternalDeepLinkProvider by inject()
    private val uriParser: UriParser by inject()

    open val dismissComposePullToRefresh: (() -> Unit)? = null

    val analyticInteractor: AnalyticInteractor by inject()
    val ftueInteractor: FtueInteractor by inject()

    /**
     * Optional action to run on pull to refresh.
     */
    open val pullToRefreshAction: (() -> Unit)? = null

    /**
     * CoroutineExceptionHandler that serves as a last-resort means of exception handling. This will
     * be bypassed by any exception handlers of child coroutines (i.e. the `catch` operator, or
     * using try-catch inside of a coroutine, or exception handlers of child coroutines,
     * etc.). We should aim not to rely on this for any specific exception handling logic, but
     * instead use it as a safeguard against forgotten exception handling.
     */
    private val coroutineExceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Every exception reaching this handler is logged first, including the ones that are
            // otherwise ignored.
            Timber.i(exception, "Error caught by BaseViewModel coroutineExceptionHandler")
            // The first matching branch wins, so the specific InteractorException cases must stay
            // above the catch-all InteractorException branch, or they lose their own handling.
            when (exception) {
                // We should generally aim not to rely on this for handling specific exceptions
                // However, exceptions that we want to be expressly handled can be added as needed
                is InteractorException.Http.Unauthorized -> {}
                is InteractorException.Http.ServerMaintenance -> {
                    // Maintenance is shown as a dismissible dialog, not as an error state, so the
                    // current content stays on screen.
                    showDialog(
                        title = resources.getString(R.string.error_server_maintenance_title),
                        message = resources.getString(R.string.error_server_maintenance_message),
                        negativeAction = DialogAction(
                            name = resources.getString(R.string.ok),
                            onClick = {}
                        )
                    )
                }
                is InteractorException.Generic -> {
                    // Not a user-friendly message
                    // log to Crashlytics for us to track.
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    setError(
                        title = resources.getString(R.string.error_error),
                        message = resources.getString(R.string.error_there_has_been_an_error),
                        description = resources.getString(R.string.error_we_are_having_some_technical_issues)
                    )
                }
                is InteractorException -> {
                    // Unlike Generic and non-interactor exceptions, these are not recorded to
                    // Crashlytics.
                    setError(
                        title = resources.getString(R.string.error_error),
                        message = resources.getString(R.string.error_there_has_been_an_error),
                        description = resources.getString(R.string.error_we_are_having_some_technical_issues)
                    )
                }
                else -> {
                    // Any exception that is not an InteractorException is recorded to Crashlytics,
                    // then shown as the generic error.
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    setError(
                        title = resources.getString(R.string.error_error),
                        message = resources.getString(R.string.error_there_has_been_an_error),
                        description = resources.getString(R.string.error_we_are_having_some_technical_issues)
                    )
                }
            }
        }
    }

    /**
     * InteractorErrorHandler setup for handling errors when calling interactors in
     * [viewModelScope].
     */
    private val interactorErrorHandler = object : InteractorErrorHandler() {
        /**
         * Attempt to create an [AwaitRetryOptions] object as needed based on the provided [error]
         *
         * @return An instance of [AwaitRetryOptions], or null, which signifies that no error
         * handling is needed
         */
        override fun awaitRetryOptionsOrNull(error: Throwable): AwaitRetryOptions? {
            // Delegates to the overridable method so subclasses can change which errors wait for
            // connectivity.
            return this@BaseViewModel.awaitRetryOptionsOrNull(error)
        }

        override suspend fun awaitRetry(options: AwaitRetryOptions) {
            // Capacity 1 lets trySend from the connectivity coroutine succeed without suspending,
            // so the signal is buffered even if it arrives before receive() starts waiting.
            val resumeSignal = Channel<Unit>(1)
            // The UI state is switched on Dispatchers.Main because awaitRetry may be called from
            // whatever dispatcher the failing interactor call runs on.
            withContext(Dispatchers.Main) {
                // errorAction is null, so the error state shows no Close or Retry button. Recovery
                // happens only when connectivity comes back.
                setError(
                    title = options.title,
                    message = options.message,
                    description = options.description,
                    errorAction = null
                )
            }
            // Create a new coroutine scope just for awaiting connectivity, which signals the
            // retry once connectivity becomes available again.
            val awaitConnectivityScope = CoroutineScope(Job())
            // This runs in a separate scope with a plain Job, not as a child of the caller, and is
            // cancelled right after the signal is received. That stops the connectivity wait from
            // outliving this retry.
            awaitConnectivityScope.launch {
                connectivityStatusProvider.awaitConnectivityAvailable()
                resumeSignal.trySend(Unit)
            }
            // Suspends the interactor call until connectivity returns. There is no timeout, so the
            // retry waits as long as the device stays offline.
            try {
                resumeSignal.receive()
            } finally {
                awaitConnectivityScope.cancel()
            }
            withContext(Dispatchers.Main) {
                // After connectivity returns, loading is shown before the interactor retries. It
                // is full screen in the FTUE flow, matching navigateBack.
                setLoading(loadingUi = if (isFtue) LoadingUi.FullScreen else LoadingUi.Default())
            }
        }
    }

    /**
     * Coroutine scope with lifecycle corresponding to this view model; it is cancelled in
     * [onCleared]. The Job enables easier bulk cancellation and error handling of any coroutines
     * within this scope.
     *
     * The [interactorErrorHandler] is added to provide standard feature functionality regardless
     * of the source of a network exception. The [coroutineExceptionHandler] is added as an
     * additional measure to handle any uncaught (i.e. not caught by any child coroutines)
     * exceptions. [Dispatchers.Main] is set as the default dispatcher to simplify coroutine
     * launch syntax.
     */
    val viewModelScope: CoroutineScope = CoroutineScope(
        SupervisorJob()
            .plus(interactorErrorHandler)
            .plus(coroutineExceptionHandler)
            .plus(Dispatchers.Main)
    )

    /**
     * Channel that delivers a unidirectional stream of UI state events and side effects from this view model
     * to the observing view.
     */
    val uiChannel = UiChannel(initialContent)
    /**
     * Exposes only observe, so views can read the stream but cannot call the channel's state
     * setters.
     */
    val uiChannelReceiver: UiChannelReceiver<ContentT> = object : UiChannelReceiver<ContentT> {
        override suspend fun observe(scope: CoroutineScope): ReceiveChannel<UiEvent<ContentT>> {
            return uiChannel.observe(scope)
        }
    }

    /**
     * Reads and writes go straight to uiChannel. There is no separate copy here, so content always
     * matches what the channel holds.
     */
    var content: ContentT
        get() = uiChannel.content
        set(value) {
            uiChannel.content = value
        }

    // For use with argument-provided callbacks (i.e. the callbacks provided to view models when navigating)
    var resultCallbackId: String? = null
        /**
         * Only onViewStateRestoredEvent assigns this; navigateBack reads it to find the result
         * callback.
         */
        private set

    protected var isFtue = false

    /**
     * Callback that automatically gets called and should get fired when Back is triggered.
     */
    open fun onBackEvent(source: BackEventSource) {
        // The default back behaviour runs the result callback and FTUE handling in navigateBack.
        // Overrides that skip it lose both.
        navigateBack(source)
    }

    /**
     * Should be called from the view fragment's onViewStateRestored or onCreate, depending on the
     * view.
     */
    internal fun onViewStateRestoredEvent(resultCallbackId: String?, isFtue: Boolean) {
        // isFtue set here changes navigateBack and the loading style used after an await-retry. It
        // stays false until this is called.
        this.resultCallbackId = resultCallbackId
        this.isFtue = isFtue
    }

    @CheckResult
    internal fun shouldCreateView(resultCallbackId: String?): Boolean {
        // With no callback id, the view is always created. With an id, it is created only while
        // that callback is still registered in ViewModelCallbacks.
        return resultCallbackId == null || ViewModelCallbacks.containsId(resultCallbackId)
    }

    /**
     * Should be called from the view fragment's onStart.
     */
    internal fun onStartEvent(
        amplitudeEventInfo: AmplitudeEventInfo? = null,
        adobeEventInfo: AdobeEventInfo? = null
    ) {
        trackPageNav(amplitudeEventInfo, adobeEventInfo)
    }

    /**
     * Tracks page nav event (Amplitude and Adobe). Should be called on navigation to a view
     * fragment.
     */
    protected fun trackPageNav(
        amplitudeEventInfo: AmplitudeEventInfo? = null,
        adobeEventInfo: AdobeEventInfo? = null
    ) {
        // Analytics run in viewModelScope, so they are cancelled with the view model and their
        // failures reach the scope's handlers, not the caller.
        viewModelScope.interactorLaunch {
            analyticInteractor.onPageNav(
                amplitudeEventInfo = amplitudeEventInfo,
                adobeEventInfo = adobeEventInfo
            )
        }
    }

    /**
     * Tracks a page shown event.
     *
     * @param pageId Page identifier
     */
    fun trackPageShown(pageId: String) {
        // Same as trackPageNav: asynchronous and tied to this view model's lifetime.
        viewModelScope.interactorLaunch {
            analyticInteractor.trackPageShown(
                pageId = pageId
            )
        }
    }

    /**
     * Called with the result of an activity launched with a request code.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int) {}

    /**
     * Passthrough method that should be called from [ViewFragment.onRequestPermissionsResult] in
     * order for view models to handle the dispatched result(s).
     */
    open fun onRequestPermissionsResult(
        permissions: Array<String>,
        requestCode: Int,
        grantResults: IntArray
    ) {}

    /**
     * Clean up anything that's needed here before this view model is cleared.
     */
    @CallSuper
    override fun onCleared() {
        // Callbacks are unregistered before the scope is cancelled, so nothing can look up this
        // view model's callbacks while its coroutines are being torn down.
        ViewModelCallbacks.unregister(this)
        viewModelScope.cancel()
        super.onCleared()
    }

    /**
     * Hide the loading state by re-emitting the current content.
     */
    fun hideLoading() {
        // Assigning the current content back is what the doc comment above relies on to replace
        // the loading state.
        uiChannel.content = content
    }

    /*
     ************************
     * UI State
     ************************
     */

    /**
     * Update the UI state to the provided loading state.
     */
    protected fun setLoading(loadingUi: LoadingUi = LoadingUi.Default()) {
        uiChannel.setLoading(loadingUi)
    }

    /**
     * Update the UI state to show an error.
     *
     * @param title The title of the error.
     * @param message The message of the error.
     * @param description An optional description clarifying why an error occurred
     */
    protected fun setError(
        title: String? = null,
        message: String? = null,
        description: String? = null,
        canGoBack: Boolean = false,
        errorAction: ErrorAction? = ErrorAction.Close()
    ) {
        // A null message falls back to the generic string. Title and description stay null, and
        // the default action is Close.
        uiChannel.setError(
            title = title,
            message = message ?: resources.getString(R.string.error_message_something_went_wrong),
            description = description,
            canGoBack = canGoBack,
            errorAction = errorAction
        )
    }

    /**
     * Update the UI state to show an error with a retry action.
     *
     * @param title The title of the error.
     * @param message The message of the error.
     * @param description An optional description clarifying why an error occurred
     */
    fun setError(
        title: String?,
        message: String?,
        description: String?,
        canGoBack: Boolean,
        retryAction: () -> Unit
    ) {
        // Same message fallback as the other setError, but the error action is always Retry with
        // the given lambda.
        uiChannel.setError(
            title = title,
            message = message ?: resources.getString(R.string.error_message_something_went_wrong),
            description = description,
            canGoBack = canGoBack,
            errorAction = ErrorAction.Retry(retryAction = retryAction)
        )
    }

    /*
     ************************
     * Side Effects
     ************************
     */

    /**
     * Shows a dialog with the provided attributes.
     *
     * @param title The title of the dialog
     * @param message The message of the dialog
     * @param isCancelable Whether the dialog is cancelable
     */
    protected fun showDialog(
        title: String?,
        message: String,
        isCancelable: Boolean = true,
        isTitleAccessibilityHeading: Boolean = false,
        neutralAction: DialogAction? = null,
        positiveAction: DialogAction? = null,
        negativeAction: DialogAction? = null,
        doOnCancel: (() -> Unit)? = null
    ) {
        uiChannel.showDialog(
            title = title,
            message = message,
            isCancelable = isCancelable,
            isTitleAccessibilityHeading = isTitleAccessibilityHeading,
            neutralAction = neutralAction,
            positiveAction = positiveAction,
            negativeAction = negativeAction,
            doOnCancel = doOnCancel
        )
    }

    /**
     * Stores the need navigate to the provided [directions], to be handled by the observing view.
     */
    fun navigate(directions: NavDirections) {
        uiChannel.navigate(Route.InternalDirections(directions))
    }

    internal fun onFailedToHandleDeepLink() {
        // Shows the generic message with the default Close action and no back option.
        setError(message = resources.getString(R.string.error_message_something_went_wrong))
    }

    /**
     * Callback that should always be hit when we are unable to find a destination based on a provided
     * deep link.
     */
    internal fun onFailedToFindTargetForIntent() {
        setError(message = resources.getString(R.string.error_message_something_went_wrong))
    }

    /**
     * Shared by the String overloads of openBrowserTab and externalIntent when the string does not
     * parse.
     */
    private fun onInvalidUri() {
        setError(message = resources.getString(R.string.error_message_something_went_wrong))
    }

    @VisibleForTesting
    internal fun trackDeepLinkErrorAnalytic(urlString: String) {
        // The strings are resolved inside the coroutine, and the event is sent with the fixed code
        // "DEEPLINK_ERROR".
        viewModelScope.interactorLaunch {
            val errorMessageTitle = resources.getString(R.string.error_message_something_went_wrong)
            val errorMessageDescription = resources.getString(R.string.error_while_navigating_deep_link)
            val errorMessage = resources.getString(
                R.string.error_while_navigating_deep_link_format,
                urlString
            )
            analyticInteractor.logNavigateFromDeeplinkError(
                errorMessageTitle,
                errorMessageDescription,
                "DEEPLINK_ERROR",
                errorMessage
            )
        }
    }

    /**
     * Stores the need to open the browser for the provided [uri], to be handled by the observing view.
     */
    protected fun openBrowserTab(uri: Uri) {
        uiChannel.navigate(Route.BrowserTab(uri))
    }

    fun openBrowserTab(uri: String) {
        // A thrown exception and a null result are treated the same: both end in onInvalidUri
        // instead of navigating.
        val parsedUri = try {
            uriParser.parse(uri)
        } catch (e: Exception) {
            null
        }
        if (parsedUri != null) {
            uiChannel.navigate(Route.BrowserTab(parsedUri))
        } else {
            onInvalidUri()
        }
    }

    /**
     * Stores the need to launch an external activity for the provided [uri], to be handled by the observing view.
     */
    protected fun externalIntent(
        uri: Uri,
        action: String = Intent.ACTION_VIEW,
        packageName: String? = null,
        extras: Bundle? = null,
        requestCode: Int? = null
    ) {
        uiChannel.navigate(
            Route.ExternalIntent(
                action = action,
                uri = uri,
                packageName = packageName,
                extras = extras,
                requestCode = requestCode
            )
        )
    }

    protected fun externalIntent(
        uri: String,
        action: String = Intent.ACTION_VIEW,
        packageName: String? = null,
        extras: Bundle? = null,
        requestCode: Int? = null
    ) {
        // Same parsing rule as openBrowserTab(String): any failure shows the generic error instead
        // of launching.
        val parsedUri = try {
            uriParser.parse(uri)
        } catch (e: Exception) {
            null
        }
        if (parsedUri != null) {
            uiChannel.navigate(
                Route.ExternalIntent(
                    action = action,
                    uri = parsedUri,
                    packageName = packageName,
                    extras = extras,
                    requestCode = requestCode
                )
            )
        } else {
            onInvalidUri()
        }
    }

    /**
     * Stores the need to navigate to a deep link, to be handled by the observing view.
     */
    protected fun navigate(
        internalDeepLink: InternalDeepLink,
        pop: Pop? = null,
        // By default, we want to ensure we don't create new instances of activities/fragments at the
        // top of the back stack if we will be ending up with a destination that already exists as top
        // of the currently back stack
        singleTop: Boolean = true
    ) {
        try {
            val urlString = internalDeepLinkProvider.valueOf(internalDeepLink)
            // A null parse result is turned into an exception, so null, parse failures and
            // provider failures all end in onFailedToHandleDeepLink.
            val deepLink = uriParser.parse(urlString)
                ?: throw Exception("Could not parse deeplink: $internalDeepLink")
            uiChannel.navigate(
                Route.InternalUri(
                    value = deepLink,
                    singleTop = singleTop,
                    popAction = when (pop) {
                        Pop.CurrentDestination -> Route.InternalUri.PopAction.PopCurrentDestination
                        is Pop.UpToId -> Route.InternalUri.PopAction.PopUpToId(
                            destinationId = pop.destinationId,
                            inclusive = pop.inclusive
                        )
                        is Pop.UpToInternalDeepLink -> {
                            // A bad pop target does not abort navigation: it is logged and the
                            // navigation proceeds with no pop action.
                            val popUpToUri = try {
                                uriParser.parse(internalDeepLinkProvider.valueOf(pop.internalDeepLink))
                            } catch (e: Exception) {
                                Timber.e(e, "Internal deep link is not a valid URI: ${pop.internalDeepLink}")
                                null
                            }
                            popUpToUri?.let {
                                Route.InternalUri.PopAction.PopUpToDeepLinkDestination(
                                    uri = it,
                                    inclusive = pop.inclusive
                                )
                            }
                        }
                        // No pop requested: the destination is pushed on top of the current back
                        // stack.
                        null -> null
                    }
                )
            )
        } catch (e: Exception) {
            onFailedToHandleDeepLink()
        }
    }

    /**
     * Navigates back, invoking the result callback first if one is registered. In the FTUE flow,
     * navigates to the next FTUE step instead.
     */
    protected fun navigateBack(source: BackEventSource? = null) {
        // if a callback ID is provided, then we need to see if it is still registered in the
        // ViewModelCallbacks object, and invoke/handle it if it is
        resultCallbackId?.let { callbackId ->
            when (val callback = ViewModelCallbacks.get(callbackId)) {
                // get() returned null, so look the id up in the raw registry and try it as a
                // callback taking Unit.
                null -> {
                    // Fall back to a callback taking Unit as input. We handle several cases here:
                    // 1. Unregistered callback
                    // 2. Ill-typed callback
                    // 3. Actual callback
                    val callbackInfo = ViewModelCallbacks.callbacks[callbackId]
                    // The input type must accept Unit; the unchecked cast below relies on this
                    // check.
                    val typedCallback = if (callbackInfo?.inputType
                        ?.isAssignableFrom(Unit::class.java) == true) {
                        callbackInfo.callback as (Unit) -> Unit
                    } else {
                        if (callbackInfo == null) {
                            Timber.e("Unknown callback ID: $callbackId")
                        } else {
                            Timber.e(
                                "Bad callback input type: " +
                                    "expected ${callbackInfo.inputType?.simpleName}, " +
                                    "but was ${Unit::class.java.simpleName}"
                            )
                        }
                        null
                    }
                    // When the callback is unknown or ill-typed, nothing is invoked, but back
                    // navigation below still happens.
                    typedCallback?.invoke(Unit)
                }
                else -> callback.invoke()
            }
        }
        // In the FTUE flow, back does not pop. It shows full-screen loading and navigates to the
        // deep link of the next FTUE step. Any result callback above has already been invoked.
        if (isFtue) {
            uiChannel.setLoading(LoadingUi.FullScreen)
            viewModelScope.interactorLaunch {
                // navigate updates uiChannel, which is safe here because viewModelScope defaults
                // to Dispatchers.Main.
                navigate(FtueUtil.getFtueDeepLink(ftueInteractor.nextStep()))
            }
        } else {
            // The source is passed on so the view can tell what triggered the back.
            uiChannel.navigate(Route.Back(source))
        }
    }

    protected fun requestPermission(permission: String, requestCode: Int) {
        // A single permission is sent as a one-element request with the same request code.
        requestPermissions(listOf(permission), requestCode)
    }

    protected fun requestPermissions(permissions: Collection<String>, requestCode: Int) {
        uiChannel.navigate(Route.PermissionsRequest(permissions, requestCode))
    }

    /**
     * Attempt to create an [AwaitRetryOptions] object as needed based on the provided [error]
     *
     * @return An instance of [AwaitRetryOptions], or null, which signifies that no error
     * handling is needed
     */
    @CheckResult
    protected open fun awaitRetryOptionsOrNull(error: Throwable): AwaitRetryOptions? {
        return when {
            // Only handle errors due to no connectivity.
            error is IOException && !connectivityStatusProvider.isConnectivityAvailable() -> {
                AwaitRetryOptions(
                    title = resources.getString(R.string.error_dialog_title_connection_error),
                    message = resources.getString(R.string.error_message_no_internet),
                    description = resources.getString(
                        R.string.error_message_please_check_your_connection
                    )
                )
            }
            else -> null
        }
    }
}
