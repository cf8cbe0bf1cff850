/*
 * Runs a screen where the user picks which tracker supplies one data type (dataTypeId) and then
 * turns tracking for that type on or off. On creation it loads the device list and sends a
 * page-view event. Item taps update selectedDevice and the rendered list, and the save button
 * chooses between toggling tracking directly and a setup flow. For the "rally" partner, setup goes
 * through a mobile source (Google Fit screen, Samsung Health status and authorization, or Health
 * Connect permission launchers), then registerMobileTrackerToRallyServer, which on success calls
 * toggleTrackingForDataType. Other partners open an OAuth URL, either in a browser tab or on an
 * in-app auth screen, while session-scoped TrackerManagerShareData carries the chosen data type
 * and partner across these flows.
 */
package com.calrovo.galvovan.devices.presentation.manager

import android.content.res.Resources
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.NavDirections
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.ext.toLowerCaseLocalized
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.common.ui.callbacks.CallbackNavDirections
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.devices.common.isGoTrackerAuthPageFirst
import com.calrovo.galvovan.devices.interactor.DeviceData
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.devices.interactor.MobilePartner
import com.calrovo.galvovan.devices.interactor.SamsungHealthStatus
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.TrackerManagerAnalytics
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerDataInfoContent
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerShareData
import com.calrovo.galvovan.devices.presentation.ext.errorMessageRes
import com.calrovo.galvovan.devices.presentation.util.AnalyticsUtil
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectManager
import java.util.UUID
import timber.log.Timber

/**
 * The initial content is built only from dataTypeName. It has an empty device list, a summary
 * string that receives the lowercased name twice, and the turn-off label. The real list replaces
 * the empty one when loadDeviceListData finishes.
 */
class TrackerDataInfoViewModel(
    private val dataTypeId: String,
    private val dataTypeName: String,
    internal val devicesInteractor: DevicesInteractor,
    private val resources: Resources,
    private val hostAppConfiguration: HostAppConfiguration,
    private val accessibilityManager: AccessibilityManager,
    val appInfo: AppInfo
) : TrackerManagerBaseViewModel<TrackerDataInfoContent>(
    TrackerDataInfoContent(
        devices = emptyList(),
        dataTypeText = dataTypeName,
        summaryText = resources.getString(
            R.string.tm_choose_a_tracker_to_,
            dataTypeName.toLowerCaseLocalized(),
            dataTypeName.toLowerCaseLocalized()
        ),
        turnTrackOffText = resources.getString(R.string.tm_turn_tracking_off, dataTypeName)
    )
) {

    /**
     * The device that the save button and mobile registration act on. It is filled from the first
     * selected item of the loaded list and on each tap of a different item. While it is null,
     * onSaveBtnClick shows the "please select" error tip and registerMobileTrackerToRallyServer
     * does nothing.
     */
    private var selectedDevice: DeviceData? = null
    private var needRefreshOnBack: Boolean = false

    // Define ActivityResultLauncher objects
    var requestPermissions: ActivityResultLauncher<Set<String>>? = null
    /**
     * requestHealthConnectAuthorization picks one of these launchers by dataTypeId ("Activity",
     * "Sleep", "BodyMeasurements", "Nutrition", "HeartRate"). requestPermissions is used for any
     * other id. The value is read when authorization starts, so a launcher still unassigned at
     * that point is passed on as null.
     */
    var requestPermissionsActivity: ActivityResultLauncher<Set<String>>? = null
    var requestPermissionsSleep: ActivityResultLauncher<Set<String>>? = null
    var requestPermissionsBodyMeasurements: ActivityResultLauncher<Set<String>>? = null
    var requestPermissionsNutrition: ActivityResultLauncher<Set<String>>? = null
    var requestPermissionsHeartRate: ActivityResultLauncher<Set<String>>? = null
    /**
     * Loading is set inside loadDeviceListData before its coroutine starts, so the screen shows
     * progress until the device list arrives.
     */
    init {
        loadDeviceListData()
        sendAnalyticsInfo()
    }

    /**
     * The connect screen reports a Boolean result. true continues to register the Google Fit
     * source and then toggle tracking on. false returns to the previous screen without changing
     * anything.
     */
    private fun navigateToGoogleFitConnectScreen() {
        val nav: NavDirections = TrackerDataInfoFragmentDirections.toGoogleFitConnect()
        val callback = { value: Boolean ->
            if (value) {
                registerMobileTrackerToRallyServer(MobilePartner.GOOGLE_FIT)
            } else {
                navigateBack()
            }
        }

        // Register the result callback and pass its id along with the directions
        val callbackId = UUID.randomUUID().toString()
        // The new id is added to the set stored for this view model instance, so earlier ids are
        // kept. For example, an existing {a} becomes {a, b}.
        ViewModelCallbacks.callbackIds[this] =
            ((ViewModelCallbacks.callbackIds[this] ?: emptySet()) + callbackId).toMutableSet()
        // The boxed java.lang.Boolean class, not the primitive boolean, is recorded as the
        // expected result type for this callback.
        ViewModelCallbacks.callbacks[callbackId] =
            ViewModelCallbacks.CallbackInfo(callback, Boolean::class.javaObjectType)
        // The callback id travels with the directions so the destination can deliver its result to
        // the callback registered above.
        uiChannel.navigate(Route.InternalDirections(CallbackNavDirections(nav, callbackId)))
    }

    /**
     * The let block returns a Job only when selectedDevice is non-null, so a null job means
     * nothing was picked. The save analytics event is sent in both cases.
     */
    fun onSaveBtnClick() {
        val job = selectedDevice?.let { device ->
            setLoading()

            viewModelScope.interactorLaunch(
            context = coroutineExceptionHandlerTM
            ) {
                // The device counts as set up when the interactor finds a connected tracker for
                // its partner.
                val isDeviceSetup = devicesInteractor.findConnectedTrackerById(device.partner) != null
                // Any data type and partner left from an earlier flow are cleared first.
                // startRegisterTrackerFlow stores fresh ones when a setup flow is actually needed.
                getSessionScope().get<TrackerManagerShareData>()
                    .clearDataTypeAndPartner()
                // A partner that is not connected always goes to setup. A connected Google Fit
                // source goes to setup only when it is not authorized. Connected Samsung Health
                // and Health Connect sources always go through setup again. Any other connected
                // partner is simply toggled on.
                if (isDeviceSetup.not()) {
                    startRegisterTrackerFlow(device)
                } else {
                    when {
                        device.mobilePartner == MobilePartner.GOOGLE_FIT -> {
                            if (!devicesInteractor.isGoogleFitAuthorized()) {
                                startRegisterTrackerFlow(device)
                            } else {
                                registerMobileTrackerToRallyServer(MobilePartner.GOOGLE_FIT)
                            }
                        }

                        device.mobilePartner == MobilePartner.SAMSUNG_HEALTH -> {
                            startRegisterTrackerFlow(device)
                        }

                        device.mobilePartner == MobilePartner.HEALTH_CONNECT -> {
                            startRegisterTrackerFlow(device)
                        }

                        else -> {
                            toggleTrackingForDataType(device, true)
                        }
                    }
                }
                // Analytics item for Device changed
                val deviceName = devicesInteractor.getDevicePartner(device.partner)?.deviceName
                analyticInteractor.onCustomEvent(
                    "Device Hub Device Changed",
                    attrs = mapOf("Device Vendor" to deviceName.orEmpty())
                )
            }
        }

        if (job == null) {
            // The error tip is shown only on this path; onTrackerItemClick hides it again once a
            // device is picked.
            content = content.copy(
                showErrorTip = true,
                errorText = resources.getString(R.string.tm_please_select_a_tracker)
            )
        }

        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo = AdobeTriggerInfo(
                    actionName = "rallyapp:button:save"
                )
            )
        )
    }

    /**
     * Picks the status and message from the two flags. Success with isChecked gives "now tracking"
     * with the lowercased type and deviceName. Success without isChecked gives "tracking was off".
     * Failure gives the reload message regardless of isChecked. Success leads to the
     * tracker-change page and failure to the setup-status page.
     */
    private fun goToTrackerSetupStatusPage(
        isSuccess: Boolean,
        isChecked: Boolean,
        dataTypeName: String,
        deviceName: String?
    ) {
        val status = if (isSuccess) {
            resources.getString(R.string.tm_success)
        } else {
            resources.getString(R.string.tm_an_error_has_)
        }
        val message = if (isSuccess) {
            if (isChecked)
                resources.getString(
                    R.string.tm_you_are_now_tracking_,
                    dataTypeName.toLowerCaseLocalized(),
                    deviceName
                )
            else
                resources.getString(
                    R.string.tm_your_tracking_was_off_,
                    dataTypeName.toLowerCaseLocalized()
                )
        } else {
            resources.getString(R.string.tm_please_try_reloading_)
        }

        if (isSuccess) {
            // The refresh is requested before navigating, so the tab data reloads when the user
            // comes back to it.
            getSessionScope().get<TrackerManagerShareData>()
                .refreshTabDataOnResume()

            navigate(TrackerDataInfoFragmentDirections.toTrackerChange(status, message))
        } else {
            navigate(TrackerDataInfoFragmentDirections.toTrackerSetupStatus(status, message))
        }
    }

    private suspend fun startRegisterTrackerFlow(device: DeviceData) {
        // The data type and partner are stored before any branch, so every screen or callback
        // reached from here can read them from the session scope.
        getSessionScope().get<TrackerManagerShareData>().setDataTypeAndPartner(
            dataType = dataTypeId,
            dateTypeName = dataTypeName,
            partner = device.partner,
            deviceName = device.deviceName
        )

        // The "rally" partner stands for a mobile source, so it is dispatched on mobilePartner
        // instead of OAuth. A null or unmatched mobilePartner is logged and shown as a generic
        // error.
        if (device.partner == "rally") {
            when {
                device.mobilePartner == MobilePartner.GOOGLE_FIT -> {
                    navigateToGoogleFitConnectScreen()
                }

                device.mobilePartner == MobilePartner.SAMSUNG_HEALTH -> {
                    startSamsungHealthAuthorizationFlow()
                }

                device.mobilePartner == MobilePartner.HEALTH_CONNECT -> {
                    requestHealthConnectAuthorization()
                }

                else -> {
                    Timber.e("Expected a non-null MobilePartner for '${device.partner}' partner")
                    setError()
                }
            }

            // Returning here means "rally" devices never request a partner OAuth URL.
            return
        }

        val partnerAuth = devicesInteractor.getPartnerOAuthUrl(device.partner, false)

        // The display name and partner come from selectedDevice, not from the device argument.
        // They fall back to empty strings when selectedDevice is null.
        navigateTo3rdTrackerAuthScreen(
            partnerDisplayName = selectedDevice?.deviceName ?: "",
            authUrl = partnerAuth.authUrl,
            partner = selectedDevice?.partner ?: ""
        )
    }

    /**
     * The device to turn off is the first item marked selected in the rendered list, not
     * selectedDevice. When no item is marked, no dialog opens and no analytics are sent. Agree
     * turns tracking off and sends the tracking-off event. Disagree only closes the dialog.
     */
    fun onTurnTrackOffBtnClick() {
        val device = content.devices.firstOrNull { it.content.isDeviceSelected }?.content
        device?.let {
            showDialog(
                title = resources.getString(
                    R.string.tm_turn_off_tracking_,
                    dataTypeName.toLowerCaseLocalized()
                ),
                message = resources.getString(
                    R.string.tm_this_selection_will_stop_,
                    dataTypeName.toLowerCaseLocalized()
                ),
                positiveAction = DialogAction(
                    onClick = {
                        toggleTrackingForDataType(device, false)

                        viewModelScope.interactorLaunch(
            context = coroutineExceptionHandlerTM
                        ) {
                            // The tracking-off event runs in its own coroutine, separate from the
                            // one toggleTrackingForDataType starts, so neither waits for the
                            // other.
                            sendTrackingOffEvent(device)
                        }
                    },
                    name = resources.getString(R.string.tm_agree)
                ),
                negativeAction = DialogAction(
                    onClick = {},
                    name = resources.getString(R.string.tm_disagree)
                )
            )

            trackAnalyticEvent()
        }
    }

    /**
     * The warning-dialog analytics run in one coroutine, so the click event is sent before the
     * page-shown event.
     */
    private fun trackAnalyticEvent() {
        viewModelScope.interactorLaunch(
            context = coroutineExceptionHandlerTM
        ) {
            analyticInteractor.onPageNav(
                amplitudeEventInfo = AmplitudeEventInfo(screenName = "DeviceHubTrackingOffWarning",
                    clickInfo = ClickInfo("device-selection", "do-not-track-my-data"
                    )
                ),
                adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo = AdobeTriggerInfo(actionName = "rallyapp:button:turn tracking off")
                )
            )

            // Record the tracking-off warning as viewed
            trackPageShown(
                pageId = "zaldatix:rally app:devicehub:DeviceHubTrackingOffWarning"
            )
        }
    }

    /**
     * Tapping the item whose partner and mobilePartner already match selectedDevice changes
     * nothing except sending the click event. Otherwise the list is rebuilt. For example, with [A
     * selected, B], tapping B gives [A unselected, B selected] and selectedPos 1. The turn-off
     * button is hidden because the new pick is not saved yet.
     */
    private fun onTrackerItemClick(deviceData: DeviceData) {
        val isSamePartner = selectedDevice?.partner == deviceData.partner
        val isSameMobilePartner = selectedDevice?.mobilePartner == deviceData.mobilePartner
        val isSameDeviceAndPartner = isSamePartner && isSameMobilePartner

        if (isSameDeviceAndPartner.not()) {
            selectedDevice = deviceData
            val deviceCount = content.devices.size
            val updatedList = content.devices.mapIndexed { index, item ->
                when {
                    // Items are matched by deviceName, so every item with the tapped name is
                    // marked selected. This branch is checked first, so a matching item stays
                    // selected even if it already was.
                    item.content.deviceName == deviceData.deviceName -> {
                        item.content.copy(
                            isDeviceSelected = true
                        ).toContentModel(
                            deviceIndex = index,
                            deviceCount = deviceCount
                        )
                    }
                    item.content.isDeviceSelected -> {
                        item.content.copy(isDeviceSelected = false).toContentModel(
                            deviceIndex = index,
                            deviceCount = deviceCount
                        )
                    }
                    else -> item
                }
            }

            content = content.copy(
                devices = updatedList.toList(),
                showErrorTip = false,
                showTurnOffButton = false,
                selectedPos = updatedList.indexOfFirst { item -> item.content.isDeviceSelected }
            )
        }

        // The action name is derived from the tapped device's partner and is sent even when the
        // selection did not change.
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo = AdobeTriggerInfo(
                    actionName = TrackerManagerAnalytics.ActionName.getTrackerActionName(deviceData.partner)
                )
            )
        )
    }

    /**
     * There are three outcomes. Success updates the list and opens the status page. A response
     * asking for OAuth restarts the setup flow for this device. Anything else is logged and shown
     * as an error.
     */
    private fun toggleTrackingForDataType(deviceData: DeviceData, isChecked: Boolean) {
        setLoading()

        viewModelScope.interactorLaunch(
            context = coroutineExceptionHandlerTM
        ) {
            val toggleResponse = devicesInteractor.toggleDataTypeTrackingState(
                partner = deviceData.partner,
                dataType = dataTypeId,
                isChecked = isChecked
            )

            val isSuccess = toggleResponse.success

            when {
                isSuccess -> {
                    needRefreshOnBack = true
                    updateTrackerItem(deviceData, isChecked)

                    goToTrackerSetupStatusPage(
                        isSuccess = isSuccess,
                        isChecked = isChecked,
                        dataTypeName = dataTypeName,
                        deviceName = deviceData.deviceName
                    )
                }

                toggleResponse.shouldNavigateOAuthFlow -> startRegisterTrackerFlow(deviceData)

                else -> {
                    Timber.e("Failed to toggle tracking for '${deviceData.partner}' partner")
                    setError()
                }
            }
        }
    }

    /**
     * When isChecked is false, the first branch clears every selected item, including the matching
     * one. With [A selected, B], turning A off gives none selected and hides the turn-off button.
     * When isChecked is true, only items whose deviceName matches are set selected, and all other
     * items are returned unchanged.
     */
    private fun updateTrackerItem(deviceData: DeviceData, isChecked: Boolean) {
        val deviceCount = content.devices.size
        val updatedList = content.devices.mapIndexed { index, item ->
            when {
                !isChecked && item.content.isDeviceSelected -> {
                    item.content.copy(
                        isDeviceSelected = false
                    ).toContentModel(
                        deviceIndex = index,
                        deviceCount = deviceCount
                    )
                }
                item.content.deviceName == deviceData.deviceName -> {
                    item.content.copy(isDeviceSelected = true).toContentModel(
                        deviceIndex = index,
                        deviceCount = deviceCount
                    )
                }
                else -> item
            }
        }

        content = content.copy(
            devices = updatedList,
            showErrorTip = false,
            showTurnOffButton = updatedList.any { it.content.isDeviceSelected }
        )
    }

    /**
     * Mobile-source devices get localized names before anything else uses the list. Both the
     * rendered items and selectedDevice therefore carry those names, which the deviceName matching
     * in onTrackerItemClick and updateTrackerItem relies on.
     */
    private fun loadDeviceListData() {
        setLoading()
        viewModelScope.interactorLaunch(
            context = coroutineExceptionHandlerTM
        ) {
            val devices = devicesInteractor.getDeviceListByDataType(dataTypeId).map {
                when {
                    it.mobilePartner == MobilePartner.GOOGLE_FIT -> {
                        it.copy(deviceName = resources.getString(R.string.tm_my_mobile_device_google_fit))
                    }

                    it.mobilePartner == MobilePartner.SAMSUNG_HEALTH -> {
                        it.copy(deviceName = resources.getString(R.string.tm_my_mobile_device_samsung_health))
                    }

                    it.mobilePartner == MobilePartner.HEALTH_CONNECT -> {
                        it.copy(deviceName = resources.getString(R.string.tm_my_mobile_device_health_connect))
                    }

                    else -> it
                }
            }

            // For example, with three devices where the second is selected, selectedPos is 1, the
            // turn-off button shows, and selectedDevice is that device. With none selected,
            // selectedPos is -1, the button is hidden, and selectedDevice becomes null.
            val deviceCount = devices.size
            content = content.copy(
                devices = devices.mapIndexed { index, item ->
                    item.toContentModel(
                        deviceIndex = index,
                        deviceCount = deviceCount
                    )
                },
                showErrorTip = false,
                showTurnOffButton = devices.any { it.isDeviceSelected },
                selectedPos = devices.indexOfFirst { it.isDeviceSelected }
            )

            selectedDevice = devices.firstOrNull { it.isDeviceSelected }
        }
    }

    private fun sendAnalyticsInfo() {
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobePageInfo = when (appInfo.lineOfBusiness) {
                    UserType.MNR -> {
                        AdobePageInfo(
                            pageName = "uhc:rallyapp:renew rewards:tracker manager:tracker setup",
                            siteSectionL1 = "wellness",
                            siteSectionL2 = "rewards"
                        )
                    }

                    else -> {
                        AdobePageInfo(
                            pageName = "uhc:rallyapp:uhc rewards:tracker manager:tracker setup"
                        )
                    }
                }
            )
        )
    }

    /**
     * Wraps a device as a list item whose click calls onTrackerItemClick. The index and total are
     * passed in each time an item is rebuilt, because any selection change replaces items.
     */
    private fun DeviceData.toContentModel(
        deviceIndex: Int,
        deviceCount: Int
    ): TrackerDataListItem {
        return TrackerDataListItem(
            content = this,
            onClick = ::onTrackerItemClick,
            totalItems = deviceCount,
            index = deviceIndex,
            dataTypeName = dataTypeName
        )
    }

    private fun startSamsungHealthAuthorizationFlow() {
        viewModelScope.interactorLaunch(
            context = coroutineExceptionHandlerTM
        ) {
            val status = devicesInteractor.samsungHealthStatus()

            // SUCCESS registers the source directly. MISSING_PERMISSIONS shows a dialog whose
            // continue action runs requestSamsungHealthAuthorization. Any other status shows the
            // error message mapped from that status.
            when (status) {
                SamsungHealthStatus.SUCCESS -> {
                    registerMobileTrackerToRallyServer(MobilePartner.SAMSUNG_HEALTH)
                }

                SamsungHealthStatus.MISSING_PERMISSIONS -> {
                    showDialog(
                        title = resources.getString(R.string.tm_samsung_health_permissions),
                        message = resources.getString(R.string.tm_samsung_health_permissions_description),
                        positiveAction = DialogAction(
                            onClick = { requestSamsungHealthAuthorization() },
                            name = resources.getString(R.string.continue_)
                        )
                    )
                }
                else -> {
                    setError(null, resources.getString(status.errorMessageRes))
                }
            }
        }
    }

    /**
     * Consent analytics are sent before authorization is attempted. On failure, no-consent
     * analytics and a status-specific error follow. On success, connect-success analytics are sent
     * and registration continues.
     */
    fun requestSamsungHealthAuthorization() {
        viewModelScope.interactorLaunch(
            context = coroutineExceptionHandlerTM
        ) {
            AnalyticsUtil.sendConsentAnalyticsInfo(analyticInteractor, appInfo)
            val status = devicesInteractor.authorizeSamsungHealth()

            if (status != SamsungHealthStatus.SUCCESS) {
                AnalyticsUtil.sendNoConsentAnalyticsInfo(analyticInteractor, appInfo)
                setError(null, resources.getString(status.errorMessageRes))
            } else {
                AnalyticsUtil.sendConnectSuccessAnalyticsInfo(analyticInteractor, appInfo)
                registerMobileTrackerToRallyServer(MobilePartner.SAMSUNG_HEALTH)
            }
        }
    }

    private fun requestHealthConnectAuthorization() {
        setLoading()

        viewModelScope.interactorLaunch {
            // Each known dataTypeId pairs its launcher with its Health Connect permission set. Any
            // other id uses requestPermissions without a permission set.
            val status = when (dataTypeId) {
                "HeartRate" -> {
                    devicesInteractor.authorizeHealthConnect(requestPermissionsHeartRate, HealthConnectManager.HEARTRATE_PERMISSIONS)
                }
                "Activity" -> {
                    devicesInteractor.authorizeHealthConnect(requestPermissionsActivity, HealthConnectManager.ACTIVITY_PERMISSIONS)
                }
                "Sleep" -> {
                    devicesInteractor.authorizeHealthConnect(requestPermissionsSleep, HealthConnectManager.SLEEP_PERMISSIONS)
                }
                "BodyMeasurements" -> {
                    devicesInteractor.authorizeHealthConnect(requestPermissionsBodyMeasurements, HealthConnectManager.BODYMEASUREMENT_PERMISSIONS)
                }
                "Nutrition" -> {
                    devicesInteractor.authorizeHealthConnect(requestPermissionsNutrition, HealthConnectManager.NUTRITION_PERMISSIONS)
                }
                else -> {
                    devicesInteractor.authorizeHealthConnect(requestPermissions)
                }
            }

            // Only a true result continues to registration and then to toggling tracking on.
            if (status) {
                registerMobileTrackerToRallyServer(MobilePartner.HEALTH_CONNECT)
            }
        }
    }
    /**
     * Exposes the base class's setError with both a title and a message.
     */
    fun createError(title: String, message: String) {
        setError(title, message)
    }

    /**
     * Opens the partner's OAuth page. The browser tab is used when the host configuration does not
     * put the tracker auth page first, or when the partner has no legal text. Otherwise the in-app
     * auth screen is shown with the URL, display name and partner.
     */
    private suspend fun navigateTo3rdTrackerAuthScreen(
        partnerDisplayName: String,
        authUrl: String,
        partner: String
    ) {
        val isGoTrackerFirst = hostAppConfiguration.isGoTrackerAuthPageFirst()

        if (isGoTrackerFirst.not() || devicesInteractor.isLegalTextEmpty(partner)) {
            // Consent analytics run in their own coroutine, so the browser tab opens without
            // waiting for them.
            viewModelScope.interactorLaunch(
            context = coroutineExceptionHandlerTM
            ) {
                trackerAuthSupportFlow()
            }

            // Returning right after opening the browser keeps this path from also navigating to
            // the in-app auth screen.
            openBrowserTab(Uri.parse(authUrl))

            return
        }

        navigate(
            TrackerDataInfoFragmentDirections.toTrackerAuth(
                oauthUrl = authUrl,
                trackerDisplayName = partnerDisplayName,
                partner = partner
            )
        )
    }

    /**
     * A public entry point to the private registration.
     */
    fun registerMobileTrackerToRallyServerWrapper(mobilePartner: MobilePartner) {
        registerMobileTrackerToRallyServer(mobilePartner)
    }

    private fun registerMobileTrackerToRallyServer(mobilePartner: MobilePartner) {
        // The let parameter captures the current selectedDevice, so the device toggled after
        // registration stays the same even if the field changes while the coroutine runs.
        selectedDevice?.let { selectedDevice ->
            setLoading()

            viewModelScope.interactorLaunch(
            context = coroutineExceptionHandlerTM
            ) {
                // Registration always uses the "rally" partner with the given mobile source.
                val response = devicesInteractor.registerRallyTracker(
                    partner = "rally",
                    mobilePartner = mobilePartner
                )

                when {
                    // Success chains into toggleTrackingForDataType, which reaches the status page
                    // itself. A failed registration goes straight to the setup-status page with
                    // the error and reload texts instead of calling setError.
                    response.success -> {
                        toggleTrackingForDataType(selectedDevice, true)
                    }
                    else -> {
                        navigate(
                            TrackerDataInfoFragmentDirections.toTrackerSetupStatus(
                                title = resources.getString(R.string.tm_an_error_has_),
                                message = resources.getString(R.string.tm_please_try_reloading_),
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Going straight to the partner's sign-in page counts as the member's consent, as on the
     * setup screen.
     */
    private suspend fun trackerAuthSupportFlow() {
        AnalyticsUtil.sendConsentAnalyticsInfo(analyticInteractor, appInfo)
    }

}
