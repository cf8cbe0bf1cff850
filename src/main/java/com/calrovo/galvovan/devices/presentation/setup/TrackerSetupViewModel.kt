/*
 * Drives a tracker-selection screen. On creation it writes the requested data type and exit target
 * into the session-scoped TrackerManagerShareData, sends a page analytics event and loads the
 * partner list. Selection takes two steps: tapping an item stores it in selectedDevice and
 * rebuilds the list, then onContinueBtnClick sends that device through onTrackerSelect to a flow.
 * Mobile partners under the "rally" id run a per-platform authorization followed by
 * registerMobileTrackerToRallyServer. The "manualTracking" entry enables manual tracking and
 * exits, and other partners either toggle tracking when already connected or start an OAuth flow.
 * The close, back and skip handlers either complete the FTUE step or exit the module, and publish
 * a DISMISS connection status.
 */
package com.calrovo.galvovan.devices.presentation.setup

import android.content.res.Resources
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.exception.throwMandatory
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.ext.sessionScope
import com.calrovo.galvovan.common.ext.toLowerCaseLocalized
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.common.ui.LoadingUi
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.common.ui.callbacks.CallbackNavDirections
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.common.ui.navigation.FtueUtil
import com.calrovo.galvovan.devices.common.ConnectionStatus
import com.calrovo.galvovan.devices.common.TrackerConnectionStatus
import com.calrovo.galvovan.devices.common.TrackerConnectionStatusProvider
import com.calrovo.galvovan.devices.common.TrackerManagerExitHelper
import com.calrovo.galvovan.devices.common.isGoTrackerAuthPageFirst
import com.calrovo.galvovan.devices.common.isHideTrackerSetupFTUE
import com.calrovo.galvovan.devices.interactor.AuthType
import com.calrovo.galvovan.devices.interactor.DataType
import com.calrovo.galvovan.devices.interactor.DevicePartnerData
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.devices.interactor.MobilePartner
import com.calrovo.galvovan.devices.interactor.SamsungHealthStatus
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.TrackerManagerAnalytics
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerListContent
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerShareData
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerSetupContent
import com.calrovo.galvovan.devices.presentation.ext.errorMessageRes
import com.calrovo.galvovan.devices.presentation.util.AnalyticsUtil
import com.calrovo.galvovan.ftue.interactor.FtueStep
import timber.log.Timber
import java.util.UUID

/**
 * Screen state starts as a list with only the header text and no devices, so the header is present
 * before loadContent replaces the content. A null target is stored as an empty string in the share
 * data. Later code treats a blank target as "exit without a route".
 */
class TrackerSetupViewModel(
    private val devicesInteractor: DevicesInteractor,
    private val resources: Resources,
    private val dataType: DataType,
    target: String?, // route used when closing the module
    isFtue: Boolean,
    private val manualClientOptions: ManualClientOptions,
    private val hostAppConfiguration: HostAppConfiguration,
    private val trackerManagerExitHelper: TrackerManagerExitHelper,
    private val trackerConnectionStatusProvider: TrackerConnectionStatusProvider,
    private val accessibilityManager: AccessibilityManager,
    val appInfo: AppInfo
) : TrackerManagerBaseViewModel<TrackerSetupContent>(
    initialContent = TrackerSetupContent(
        TrackerListContent(
            headerText = resources.getString(R.string.tm_tracker_setup),
            devices = emptyList()
        )
    )
) {
    /**
     * Device acted on when Continue is pressed. loadContent sets it to the first pre-selected
     * partner, and onTrackerItemClick sets it to the tapped item. It stays null when nothing is
     * selected, and Continue then shows the no-selection error instead of starting a flow.
     */
    private var selectedDevice: DevicePartnerData? = null

    /**
     * Loading is set before anything else, so the screen shows progress until loadContent's
     * coroutine replaces the content. The share data is written before loading so that screens
     * reached from this one can read the requested data type and target.
     */
    init {
        setLoading()
        this.isFtue = isFtue
        // TrackerManagerShareData comes from the session scope, so values written here outlive
        // this view model. onCloseBtnClick reads target back, and onTrackerSelect reads
        // requestedDataType.
        sessionScope.get<TrackerManagerShareData>().apply {
            this.requestedDataType = dataType
            this.target = target ?: ""
        }
        sendAnalyticsInfo()
        loadContent()
    }

    /**
     * Launcher handed to authorizeHealthConnect when the HEALTH_CONNECT entry is chosen, so the
     * host UI has to assign it first. It is declared after the init block, so its null initializer
     * runs only after init has finished.
     */
    var requestPermissions: ActivityResultLauncher<Set<String>>? = null

    /**
     * Registers a Boolean result callback under a fresh UUID tied to this view model, then
     * navigates with that id wrapped in CallbackNavDirections. When the connect screen reports
     * true, the callback registers the mobile tracker. On false, it forwards the result to
     * resultCallbackId's callback, if there is one, and then either advances the FTUE or goes
     * back.
     */
    private fun navigateToGoogleFitConnectScreen() {
        val directions = TrackerSetupFragmentDirections.toGoogleFitConnect()
        val callback: (Boolean) -> Unit = { connected ->
            if (connected) {
                registerMobileTrackerToRallyServer(MobilePartner.GOOGLE_FIT)
            } else {
                // Not connected: hand the result back to the caller and go back
                resultCallbackId?.let { callbackId ->
                    val resultCallback = ViewModelCallbacks.get(callbackId)
                    // There are two lookups. ViewModelCallbacks.get yields a callback invoked with
                    // no argument. Failing that, the raw CallbackInfo is read so its declared
                    // input type can be checked before the unchecked cast to (Boolean) -> Unit.
                    if (resultCallback != null) {
                        resultCallback.invoke()
                    } else {
                        val info = ViewModelCallbacks.callbacks[callbackId]
                        val inputType = info?.inputType
                        // The check uses the boxed java.lang.Boolean class because the callback
                        // receives a boxed value. For example, an input type of Boolean or Any
                        // passes and is invoked with connected, while a String input type fails,
                        // is logged and is skipped.
                        @Suppress("UNCHECKED_CAST")
                        val typedCallback = if (info != null && inputType != null &&
                            inputType.isAssignableFrom(Boolean::class.javaObjectType)
                        ) {
                            info.callback as (Boolean) -> Unit
                        } else {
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
                        typedCallback?.invoke(connected)
                    }
                }
                // In FTUE the screen moves forward instead of back. ftueInteractor.nextStep is
                // turned into a deep link and navigated to, with a full-screen loader showing
                // while it resolves.
                if (isFtue) {
                    uiChannel.setLoading(LoadingUi.FullScreen)
                    viewModelScope.interactorLaunch {
                        ftueInteractor.nextStep()
                            .let { FtueUtil.getFtueDeepLink(it) }
                            .let { navigate(it) }
                    }
                } else {
                    uiChannel.navigate(Route.Back(null))
                }
            }
        }
        // Register the result callback for this view model and navigate with its id
        val callbackId = UUID.randomUUID().toString()
        // Ids are kept as a set per view model, and the union keeps ids from earlier navigations,
        // so repeated taps each add one entry. Both maps are filled before navigating so the
        // destination can resolve the id it is given.
        ViewModelCallbacks.callbackIds[this] = ((ViewModelCallbacks.callbackIds[this] ?: emptySet()) + callbackId).toMutableSet()
        ViewModelCallbacks.callbacks[callbackId] =
            ViewModelCallbacks.CallbackInfo(callback, Boolean::class.javaObjectType)
        uiChannel.navigate(Route.InternalDirections(CallbackNavDirections(directions, callbackId)))
    }

    /**
     * Screen visibility is resolved first, and any exception it raises stops the coroutine before
     * partners are fetched. Partners for the data type are then relabeled with local strings for
     * the three mobile partners, and the manual entry is optionally appended. Each item gets its
     * index and the total count. selectedPos and selectedDevice are both taken from the first
     * partner flagged isDeviceSelected.
     */
    private fun loadContent() {
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            val screensVisibility = getScreensVisibility()

            val devices = devicesInteractor.getDevicePartnerListByDataType(dataType)
                .map { device ->
                    when (device.mobilePartner) {
                        MobilePartner.GOOGLE_FIT -> {
                            device.copy(
                                deviceName = resources.getString(R.string.tm_my_mobile_device_google_fit)
                            )
                        }

                        MobilePartner.SAMSUNG_HEALTH -> {
                            device.copy(
                                deviceName = resources.getString(R.string.tm_my_mobile_device_samsung_health)
                            )
                        }

                        MobilePartner.HEALTH_CONNECT -> {
                            device.copy(
                                deviceName = resources.getString(R.string.tm_my_mobile_device_health_connect)
                            )
                        }

                        else -> device
                    }
                }.toMutableList()

            // Add a manual tracking option if enabled
            if (manualClientOptions.withManualTrackingOption.orFalse()) {
                // Synthetic entry whose partner id "manualTracking" is matched in onTrackerSelect.
                // It is appended after the mapped list, so it is last whatever its order value,
                // because no sorting happens here.
                val manualTrackingPartnerData = DevicePartnerData(
                    partner = "manualTracking",
                    deviceName = resources.getString(R.string.tm_manual_tracking),
                    authType = AuthType.UNKNOWN,
                    isDeviceSelected = false,
                    loginUrl = null,
                    order = 100,
                    dataTypes = emptyList(),
                    mobilePartner = null
                )
                devices.add(manualTrackingPartnerData)
            }

            // copy keeps any other existing content fields. For example, three partners plus the
            // manual entry give four items with indices 0 to 3 and totalItems 4.
            val trackerSetupContent = with(content) {
                copy(
                    trackerListContent = TrackerListContent(
                        headerText = resources.getString(R.string.tm_tracker_setup),
                        devices = devices.mapIndexed { index, partnerDeviceData ->
                            partnerDeviceData.toContentModel(
                                index,
                                devices.size
                            )
                        }
                    ),
                    showFirstDeviceSetup = screensVisibility.showFirstDeviceSetup,
                    showDevicesList = screensVisibility.showDevicesList,
                    titleText = resources.getString(R.string.tm_which_tracker_do_),
                    selectedPos = devices.indexOfFirst { it.isDeviceSelected }
                )
            }
            content = trackerSetupContent
            selectedDevice = devices.firstOrNull { it.isDeviceSelected }
        }
    }

    /**
     * Share data is written only when the requested data type is not UNKNOWN. The lowercase form
     * goes in as dataType and the raw value as its name. The device is then dispatched by partner
     * id, with mobile partners told apart by mobilePartner.
     */
    private fun onTrackerSelect(deviceData: DevicePartnerData) {
        sessionScope.get<TrackerManagerShareData>().apply {
            if (requestedDataType != DataType.UNKNOWN) {
                setDataTypeAndPartner(
                    dataType = requestedDataType.value.toLowerCaseLocalized(),
                    dateTypeName = requestedDataType.value,
                    partner = deviceData.partner,
                    deviceName = deviceData.deviceName ?: ""
                )
            }
        }

        // Every mobile partner shares the "rally" id, so mobilePartner picks the authorization
        // flow. A null or other value is logged and ends in the error state.
        when (deviceData.partner) {
            "rally" -> when (deviceData.mobilePartner) {
                MobilePartner.GOOGLE_FIT -> {
                    navigateToGoogleFitConnectScreen()
                }

                MobilePartner.SAMSUNG_HEALTH -> {
                    // Mobile trackers are registered with Rally through this manual step.
                    startSamsungHealthAuthorizationFlow()
                }

                MobilePartner.HEALTH_CONNECT -> {
                    requestHealthConnectAuthorization()
                }

                else -> {
                    Timber.e("Unsupported mobile partner type: ${deviceData.mobilePartner}")
                    setError()
                }
            }

            // Manual tracking: enable it for the configured client and leave the module.
            "manualTracking" -> {
                setLoading()
                viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
                    // When manualClient is null, nothing is enabled, but the module is still
                    // exited.
                    manualClientOptions.manualClient?.let { devicesInteractor.enableManualTracking(it) }
                    trackerManagerExitHelper.exitModule()
                }
            }

            // Any other partner: if it is already connected, enable tracking for the data type;
            // otherwise start the partner's OAuth flow.
            else -> {
                setLoading()
                viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
                    // An already connected partner only has tracking turned on for the data type.
                    // Otherwise its OAuth URL is fetched and the auth flow opens.
                    // toggleTrackingForDataType starts its own coroutine rather than running
                    // inside this one.
                    devicesInteractor.findConnectedTrackerById(deviceData.partner)?.let {
                        toggleTrackingForDataType(deviceData)
                    } ?: run {
                        devicesInteractor.getPartnerOAuthUrl(deviceData.partner)
                            .let { oAuthUrl -> navigateTo3rdTrackerAuthScreen(deviceData, oAuthUrl.authUrl) }
                    }
                }
            }
        }
    }

    // Handles 2 different flows:
    // - when user comes from tracker list page (close btn used as back navigation)
    // - when user comes from FTUE (close btn used to enter the app)
    fun onCloseBtnClick() {
        // The DISMISS status below is published after either branch. skipFTUE runs in a coroutine,
        // so in FTUE the status goes out before the FTUE step has completed.
        when {
            isFtue -> skipFTUE()

            else -> with(sessionScope.get<TrackerManagerShareData>()) {
                // A blank target, including a null target passed to the constructor, exits without
                // a route. Any other value is handed to exitModule as the destination.
                if (target.isBlank()) trackerManagerExitHelper.exitModule() else trackerManagerExitHelper.exitModule(target)
            }
        }

        trackerConnectionStatusProvider.updateStatus(
            trackerConnectionStatus = TrackerConnectionStatus(
                connectionStatus = ConnectionStatus.DISMISS
            )
        )
    }

    /**
     * The page name depends on the line of business: UserType.MNR gets the three-argument
     * AdobePageInfo with its extra section values, and every other user type gets the
     * single-argument form.
     */
    private fun sendAnalyticsInfo() {
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobePageInfo = if (appInfo.lineOfBusiness == UserType.MNR) {
                    AdobePageInfo(
                        "uhc:rallyapp:renew rewards:tracker setup:which tracker do you use",
                        "wellness",
                        "rewards"
                    )
                } else {
                    AdobePageInfo(
                        "uhc:rallyapp:uhc rewards:tracker setup:which tracker do you use"
                    )
                }
            )
        )
    }

    /**
     * Completes the CONNECT_DEVICE step, passing true, then exits the module to the deep link
     * string built from the step the interactor returns. The full-screen loader is set inside the
     * coroutine.
     */
    fun skipFTUE() {
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            setLoading(LoadingUi.FullScreen)
            val step = ftueInteractor.completeStep(FtueStep.CONNECT_DEVICE.stepName, true)
            trackerManagerExitHelper.exitModule(FtueUtil.getFtueDeepLinkString(resources, step))
        }
    }

    /**
     * Outside FTUE this is a no-op, with no exit and no status update.
     */
    fun onSkipClicked() {
        if (isFtue) {
            skipFTUE()
            trackerConnectionStatusProvider.updateStatus(
                trackerConnectionStatus = TrackerConnectionStatus(
                    connectionStatus = ConnectionStatus.DISMISS
                )
            )
        }
    }

    /**
     * Unlike onCloseBtnClick, the non-FTUE branch calls exitModule without the stored target.
     * DISMISS is published on both paths.
     */
    fun onBackBtnCLick() {
        if (isFtue) {
            skipFTUE()
        } else {
            trackerManagerExitHelper.exitModule()
        }

        trackerConnectionStatusProvider.updateStatus(
            trackerConnectionStatus = TrackerConnectionStatus(
                connectionStatus = ConnectionStatus.DISMISS
            )
        )
    }

    /**
     * With a selection, the matching flow starts. Without one, the message is announced for
     * accessibility and the no-selection error flag is raised. The continue-click analytics are
     * sent in both cases, with a fixed ClickInfo layered onto the caller's event.
     */
    fun onContinueBtnClick(analyticsInfo: AmplitudeEventInfo) {
        val currentContent = content
        selectedDevice?.let {
            onTrackerSelect(it)
        } ?: run {
            with(accessibilityManager) {
                announce(resources.getString(R.string.tm_please_select_a_tracker))
            }

            content = currentContent.copy(
                trackerListContent = currentContent.trackerListContent.copy(
                    showNoSelectError = true
                )
            )
        }
        trackPageNav(
            amplitudeEventInfo = analyticsInfo.copy(
                clickInfo = ClickInfo("device-setup-selection", "continue")
            ),
            adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo = AdobeTriggerInfo("rallyapp:button:continue")
            )
        )
    }

    /**
     * Sameness is judged by partner and mobilePartner together, because all mobile entries share
     * the "rally" partner id. Tapping the current selection again only clears the error and sends
     * analytics.
     */
    private fun onTrackerItemClick(deviceData: DevicePartnerData) {
        if (selectedDevice?.partner == deviceData.partner && selectedDevice?.mobilePartner == deviceData.mobilePartner) {
            // Already selected: only clear the error.
            content = content.copy(
                trackerListContent = content.trackerListContent.copy(
                    showNoSelectError = false
                )
            )
            sendCustomAnalytics(deviceData)
            return
        }

        // Selects the item.
        selectedDevice = deviceData

        // Each list item is rebuilt through toContentModel so it keeps its index, the total count
        // and a click handler. Items that are neither the tapped one nor the previous selection
        // are reused as they are.
        val trackerListContent = with(content.trackerListContent) {
            val deviceListSize = devices.size
            val selectedDevices = devices.mapIndexed { index, trackerPartnerListItem ->
                when {
                    // Items are matched by deviceName. For example, with A selected and B tapped,
                    // B becomes a selected copy, A becomes an unselected copy, and every other
                    // item is unchanged. Any item sharing B's name would also be marked selected.
                    trackerPartnerListItem.content.deviceName == deviceData.deviceName -> {
                        trackerPartnerListItem.content.copy(
                            isDeviceSelected = true
                        ).toContentModel(index, deviceListSize)
                    }

                    trackerPartnerListItem.content.isDeviceSelected -> {
                        trackerPartnerListItem.content.copy(
                            isDeviceSelected = false
                        ).toContentModel(index, deviceListSize)
                    }

                    else -> trackerPartnerListItem
                }
            }
            // The no-selection error is cleared together with the new list, so a warning from an
            // earlier Continue disappears once something is picked.
            copy(devices = selectedDevices.toList(), showNoSelectError = false)
        }

        content = content.copy(
            trackerListContent = trackerListContent
        )
        sendCustomAnalytics(deviceData)
    }

    /**
     * The Adobe action name is derived from the partner id through TrackerManagerAnalytics. The
     * event is sent in its own coroutine, so the caller does not wait for it.
     */
    private fun sendCustomAnalytics(deviceData: DevicePartnerData) {
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            analyticInteractor.onCustomEvent(
                "",
                adobeTriggerInfo = AdobeTriggerInfo(
                    actionName = TrackerManagerAnalytics.ActionName.getTrackerActionName(deviceData.partner)
                )
            )
        }
    }

    /**
     * Turns tracking on for the partner and this screen's data type. The result leads to one of
     * three outcomes: success clears the shared selection and shows the success screen, failure
     * without shouldNavigateOAuthFlow logs and shows an error, and otherwise the partner's OAuth
     * flow starts.
     */
    private fun toggleTrackingForDataType(deviceData: DevicePartnerData) {
        setLoading()
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            devicesInteractor.toggleDataTypeTrackingState(
                partner = deviceData.partner,
                dataType = dataType.value,
                isChecked = true
            ).apply {
                when {
                    success -> {
                        // Update share data before navigating
                        val trackerManagerShareData = sessionScope.get<TrackerManagerShareData>()
                        // The data type and partner written in onTrackerSelect are cleared only on
                        // this success branch.
                        trackerManagerShareData.clearDataTypeAndPartner()

                        goToTrackerSetUpSuccessScreen(deviceData.deviceName ?: "")
                    }

                    !shouldNavigateOAuthFlow -> {
                        Timber.e("Failed to toggle tracking for '${deviceData.partner}' partner")
                        setError()
                    }

                    else -> {
                        devicesInteractor.getPartnerOAuthUrl(deviceData.partner)
                            .let { oAuthUrl ->
                                navigateTo3rdTrackerAuthScreen(
                                    deviceData,
                                    oAuthUrl.authUrl
                                )
                            }
                    }
                }
            }
        }
    }

    /**
     * The current status is read first. SUCCESS registers the tracker straight away.
     * MISSING_PERMISSIONS shows a dialog whose positive action runs
     * requestSamsungHealthAuthorization. Any other status shows that status's own error message.
     */
    private fun startSamsungHealthAuthorizationFlow() {
        setLoading()
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            devicesInteractor.samsungHealthStatus().let { status ->
                when (status) {
                    SamsungHealthStatus.SUCCESS -> {
                        registerMobileTrackerToRallyServer(MobilePartner.SAMSUNG_HEALTH)
                    }

                    SamsungHealthStatus.MISSING_PERMISSIONS -> {
                        showDialog(
                            title = resources.getString(R.string.tm_samsung_health_permissions),
                            message = resources.getString(R.string.tm_samsung_health_permissions_description),
                            positiveAction = DialogAction(name = resources.getString(R.string.continue_),
                                onClick = { requestSamsungHealthAuthorization() }
                            )
                        )
                    }

                    else -> setError(message = resources.getString(status.errorMessageRes))
                }
            }
        }
    }

    /**
     * Public so the dialog action, and any other caller, can start it. Consent analytics go out
     * before the authorization request, followed by no-consent or connect-success analytics
     * depending on the returned status.
     */
    fun requestSamsungHealthAuthorization() {
        setLoading()
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            // Sending Analytics
            AnalyticsUtil.sendConsentAnalyticsInfo(analyticInteractor, appInfo)
            devicesInteractor.authorizeSamsungHealth().let { status ->
                if (status != SamsungHealthStatus.SUCCESS) {
                    // Sending Analytics
                    AnalyticsUtil.sendNoConsentAnalyticsInfo(analyticInteractor, appInfo)
                    setError(message = resources.getString(status.errorMessageRes))
                } else {
                    // Sending Analytics
                    AnalyticsUtil.sendConnectSuccessAnalyticsInfo(analyticInteractor, appInfo)
                    registerMobileTrackerToRallyServer(MobilePartner.SAMSUNG_HEALTH)
                }
            }
        }
    }

    /**
     * Registration follows only when authorizeHealthConnect returns true, using whatever launcher
     * is in requestPermissions at that moment. This launch passes no coroutineExceptionHandlerTM,
     * unlike the other flows.
     */
    private fun requestHealthConnectAuthorization() {
        setLoading()
        viewModelScope.interactorLaunch {
            if (devicesInteractor.authorizeHealthConnect(requestPermissions)) {
                registerMobileTrackerToRallyServer(MobilePartner.HEALTH_CONNECT)
            }
        }
    }

    /**
     * When the host configuration asks for it and the partner has legal text, the in-app auth page
     * opens with the URL, display name and partner id. Otherwise consent analytics are launched in
     * a separate coroutine, without waiting for them, and the URL opens in a browser tab.
     */
    private suspend fun navigateTo3rdTrackerAuthScreen(deviceData: DevicePartnerData, authUrl: String) {
        when {
            // Show the tracker auth page first when configured and the partner has legal text
            (hostAppConfiguration.isGoTrackerAuthPageFirst() && !devicesInteractor.isLegalTextEmpty(deviceData.partner)) -> {
                navigate(
                    directions = TrackerSetupFragmentDirections.toTrackerAuth(
                        oauthUrl = authUrl,
                        trackerDisplayName = deviceData.deviceName ?: "",
                        partner = deviceData.partner
                    )
                )
            }
            // Send user directly to auth page
            else -> {
                // Sending Analytics
                viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
                    AnalyticsUtil.sendConsentAnalyticsInfo(analyticInteractor, appInfo)
                }
                openBrowserTab(Uri.parse(authUrl))
            }
        }
    }

    /**
     * Public entry point for callers outside the view model, such as result handlers. It delegates
     * unchanged.
     */
    fun registerMobileTrackerToRallyServerWrapper(mobilePartner: MobilePartner) {
        registerMobileTrackerToRallyServer(mobilePartner)
    }

    // Mobile trackers are registered under the "rally" partner id
    private fun registerMobileTrackerToRallyServer(mobilePartner: MobilePartner) {
        // On success the display name is read back from the "rally" partner, falling back to an
        // empty string when there is none. Any unsuccessful response leads to the fail screen.
        setLoading()
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            devicesInteractor.registerRallyTracker(
                partner = "rally",
                mobilePartner = mobilePartner
            ).let { response ->
                if (response.success) {
                    goToTrackerSetUpSuccessScreen(
                        devicesInteractor.getDevicePartner("rally")?.deviceName ?: ""
                    )
                } else {
                    goToTrackerSetUpFailScreen()
                }
            }
        }
    }

    /**
     * Moves from the first-device-setup view to the partner list and leaves the loaded devices
     * unchanged.
     */
    fun onSetupDeviceClick() {
        content = content.copy(
            showFirstDeviceSetup = false,
            showDevicesList = true
        )
    }

    /**
     * In FTUE the system back event is ignored, with no skip and no status update. Otherwise it
     * exits without a target and publishes DISMISS.
     */
    override fun onBackEvent(source: BackEventSource) {
        if (!isFtue) {
            trackerManagerExitHelper.exitModule()
            trackerConnectionStatusProvider.updateStatus(
                trackerConnectionStatus = TrackerConnectionStatus(
                    connectionStatus = ConnectionStatus.DISMISS
                )
            )
        }
    }

    /**
     * Visibility of the first device setup screen and of the devices list screen.
     */
    private data class ScreensVisibility(
        val showFirstDeviceSetup: Boolean,
        val showDevicesList: Boolean
    )

    // Shows the first device setup screen only when no tracker is connected and the host app doesn't hide it.
    private suspend fun getScreensVisibility(): ScreensVisibility {
        /**
         * These defaults are the list-only case, used whenever a tracker is connected or the host
         * hides the setup FTUE.
         */
        var showFirstDeviceSetup = false
        var showDevicesList = true

        try {
            val connectedTrackers = devicesInteractor.getConnectedTrackerList()
            // The first-device setup view replaces the list only when there are no connected
            // trackers and the host does not hide it. For example, one connected tracker always
            // leads to the list.
            if (connectedTrackers.isEmpty() && !hostAppConfiguration.isHideTrackerSetupFTUE()) {
                showFirstDeviceSetup = true
                showDevicesList = false
            } else {
                showFirstDeviceSetup = false
                showDevicesList = true
            }
        } catch (e: InteractorException) {
            // InteractorException is passed through throwMandatory and thrown again, so it leaves
            // loadContent's coroutine before any partner list is built.
            throw e.throwMandatory()
        }

        return ScreensVisibility(
            showFirstDeviceSetup = showFirstDeviceSetup,
            showDevicesList = showDevicesList
        )
    }

    /**
     * This method navigates to the Tracker Setup Success screen, which communicates that a tracker
     * has been successfully set up (connected) with Rally.
     */
    private fun goToTrackerSetUpSuccessScreen(partnerDisplayName: String) {
        // isFtue is forwarded so the success screen knows the flow it belongs to, and the consent
        // event is turned off for this route.
        navigate(
            TrackerSetupFragmentDirections.toTrackerSetupSuccess(
                partnerDisplayName = partnerDisplayName,
                isFtue = isFtue,
                sendConsentEvent = false
            )
        )
    }

    /**
     * This method navigates to the Tracker Setup Failed screen, which communicates that a tracker
     * couldn't be set up (connect) with Rally.
     */
    fun goToTrackerSetUpFailScreenWrapper() = goToTrackerSetUpFailScreen()

    /**
     * The fail route carries isFtue and turns off the consent event, in the same way as the
     * success route.
     */
    private fun goToTrackerSetUpFailScreen() {
        navigate(
            directions = TrackerSetupFragmentDirections.toTrackerSetupFail(
                isFtue = isFtue,
                sendConsentEvent = false
            )
        )
    }

    /**
     * Wraps a partner as a list item whose click goes to onTrackerItemClick. Its position comes
     * from deviceIndex and deviceListSize, and its data type name from the constructor's dataType,
     * the same for every item.
     */
    private fun DevicePartnerData.toContentModel(
        deviceIndex: Int,
        deviceListSize: Int
    ): TrackerPartnerListItem {
        return TrackerPartnerListItem(
            content = this,
            onClick = ::onTrackerItemClick,
            index = deviceIndex,
            totalItems = deviceListSize,
            dataTypeName = dataType.value
        )
    }
}
