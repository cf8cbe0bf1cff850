/*
 * Backs the tracker details screen for one partner. On creation it loads the tracker's detail,
 * sends a page view and reads a product property into the shared screen content. User actions then
 * go through the interactor: syncing, toggling tracking per data type, disconnecting, and
 * authorizing Google Fit, Samsung Health or a remote partner's OAuth page. Every async step runs
 * through viewModelScope.interactorLaunch with the same exception handler and writes results by
 * copying content, so each update starts from whatever content is current when it runs. Outcomes
 * appear as navigation, dialogs and status pages, and the session-scoped TrackerManagerShareData
 * is told to refresh tab data after syncs, successful toggles and disconnects.
 */
package com.calrovo.galvovan.devices.presentation.manager.detail

import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import androidx.navigation.NavDirections
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.common.ext.sessionScope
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
import com.calrovo.galvovan.devices.interactor.DataTypeStatusData
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.devices.interactor.MobilePartner
import com.calrovo.galvovan.devices.interactor.SamsungHealthStatus
import com.calrovo.galvovan.devices.interactor.SyncData
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.DataTypeContent
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerDetailsContent
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerShareData
import com.calrovo.galvovan.devices.presentation.ext.errorMessageRes
import com.calrovo.galvovan.devices.presentation.manager.TrackerDataInfoFragmentDirections
import com.calrovo.galvovan.devices.presentation.util.AnalyticsUtil
import java.time.format.DateTimeFormatter
import java.util.UUID
import timber.log.Timber

/**
 * The partner string selects the tracker. "rally" marks a phone-based source, where mobilePartner
 * tells Google Fit from Samsung Health. PROPERTY_REMEMBER_TO_SYNC is the product property name
 * looked up for the reminder text and defaults to "rememberToSync".
 */
class TrackerDetailsViewModel(
    private val partner: String,
    private val mobilePartner: MobilePartner?,
    private val devicesInteractor: DevicesInteractor,
    private val resources: Resources,
    private val accessibilityManager: AccessibilityManager,
    private val hostAppConfiguration: HostAppConfiguration,
    val appInfo: AppInfo,
    private val PROPERTY_REMEMBER_TO_SYNC: String = "rememberToSync"
) : TrackerManagerBaseViewModel<TrackerDetailsContent>(
    TrackerDetailsContent(headerText = resources.getString(R.string.tm_tracker_details))
) {
    /**
     * Set to true after a successful tracking toggle; nothing in this class clears it.
     */
    private var needRefreshOnBack = false

    /**
     * Formats sync timestamps as two-digit month/day/year, a comma, 12-hour time and an AM/PM
     * marker, with the trailing space kept in the pattern; syncData lower-cases the result so the
     * marker reads "am" or "pm".
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yy, hh:mma ")

    /**
     * Both loaders launch their own coroutine, so their content updates may land in either order;
     * each copies only its own fields.
     */
    init {
        loadTrackerDetailById(partner = partner)
        sendAnalyticsInfo()
        loadProductPropertiesList()
    }

    private fun navigateToGoogleFitConnectScreen() {
        val directions: NavDirections = TrackerDetailsFragmentDirections.toGoogleFitConnect()

        // The connect screen reports back a Boolean; only true registers Google Fit with the
        // server and then syncs, while false does nothing.
        val onResult = { googleFit: Boolean ->
            if (googleFit) {
                registerMobileTrackerToRallyServerAndSync(MobilePartner.GOOGLE_FIT)
            }
        }
        // Register the result callback under a unique id that travels with the navigation
        val callbackId = UUID.randomUUID().toString()
        // Adds the id to this view model's set of pending ids, building a new mutable set from the
        // old one, or from an empty set when none exists yet.
        ViewModelCallbacks.callbackIds[this] =
            ((ViewModelCallbacks.callbackIds[this] ?: emptySet()) + callbackId).toMutableSet()
        // Stores the callback under the same id, with java.lang.Boolean, the boxed class, as the
        // expected result type.
        ViewModelCallbacks.callbacks[callbackId] =
            ViewModelCallbacks.CallbackInfo(onResult, Boolean::class.javaObjectType)
        // The id travels with the directions so the destination's result can be routed back to
        // onResult.
        uiChannel.navigate(Route.InternalDirections(CallbackNavDirections(directions, callbackId)))
    }

    fun onSyncDataBtnClick() {
        // Announcement for Button click
        val syncNowButtonAnnouncement =
            resources.getString(R.string.tm_sync_data_button_clicked)
        accessibilityManager.announce(syncNowButtonAnnouncement)

        // For Google Fit, an authorized account gets a permission check in its own coroutine, and
        // the sync below starts without waiting for that check. An unauthorized account is sent to
        // the connect screen instead of syncing.
        if (partner == "rally" && mobilePartner == MobilePartner.GOOGLE_FIT) {
            if (devicesInteractor.isGoogleFitAuthorized()) {
                viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
                    if (devicesInteractor.shouldRequestGoogleFitPermission()) {
                        // Request code 1234 is the value onRequestPermissionsResult matches to
                        // record a denial.
                        requestPermission(
                            "android.permission.ACTIVITY_RECOGNITION",
                            1234
                        )
                    }
                }
            } else {
                Timber.i("Google fit is not authorized. Will try to authorize again.")
                return navigateToGoogleFitConnectScreen()
            }
        }

        // Samsung Health hands over to its authorization flow, which syncs only when the status is
        // SUCCESS. This path, like the unauthorized Google Fit one, skips the sync-button
        // analytics below.
        if (partner == "rally" && mobilePartner == MobilePartner.SAMSUNG_HEALTH) {
            return startSamsungHealthAuthorizationFlow()
        }
        syncData()
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(AdobeTriggerInfo("rallyapp:button:sync data"))
        )
    }

    override fun onRequestPermissionsResult(
        permissions: Array<String>,
        requestCode: Int,
        grantResults: IntArray
    ) {
        // Calls the base handler first, then acts only on the request code used in
        // onSyncDataBtnClick.
        super.onRequestPermissionsResult(permissions, requestCode, grantResults)
        if (requestCode == 1234) {
            // Assume the error is with ACTIVITY_RECOGNITION, the only permission requested
            val result = grantResults.getOrNull(0)
            if (result == PackageManager.PERMISSION_DENIED) {
                viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
                    devicesInteractor.denyGoogleFitPermission()
                }
            }
        }
    }

    private fun syncData() {
        setLoading()
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            // A missing mobilePartner is sent as UNKNOWN.
            when (val syncInfo: SyncData =
                devicesInteractor.syncTrackerData(
                    partner, mobilePartner ?: MobilePartner.UNKNOWN
                )) {
                is SyncData.Success -> {
                    val dateTime = syncInfo.timestamp.format(dateTimeFormatter)
                    // Lower-casing turns the AM/PM marker into "am"/"pm". An empty string leaves
                    // the last-synced label blank rather than showing the template.
                    val dateTimeStr = dateTime.toLowerCaseLocalized()
                    val formattedStr = when (dateTimeStr.isEmpty()) {
                        true -> ""
                        else -> resources.getString(R.string.tm_last_synced_, dateTimeStr)
                    }

                    // Clears any earlier sync error and asks the host tabs to refresh when they
                    // resume.
                    content = content.copy(lastSyncedDateTime = formattedStr, showSyncError = false)
                    sessionScope.get<TrackerManagerShareData>()
                        .refreshTabDataOnResume()
                }
                is SyncData.FailedDependency, is SyncData.Error -> {
                    // The local partner shadows the property: its initializer still reads the
                    // partner string. The resulting vendor may be null, which gives an empty
                    // "Device Vendor" value.
                    val partner = devicesInteractor.getDevicePartner(partner)
                    val eventName = "Device Hub Sync Error"
                    val properties: Map<String, Any> = mapOf("Device Vendor" to partner?.deviceName.orEmpty())
                    analyticInteractor.onCustomEvent(eventName, attrs = properties)

                    // FailedDependency shows the token error text; a plain Error shows the generic
                    // unable-to-sync text.
                    val errorRes =
                        if (syncInfo is SyncData.FailedDependency) R.string.tm_token_error else R.string.tm_unable_to_sync_
                    content = content.copy(
                            showSyncError = true,
                            errorTip = resources.getString(errorRes)
                        )
                }
            }
        }
    }

    private fun goToTrackerSetupStatusPage(
        success: Boolean,
        enabled: Boolean,
        dataTypeDisplayName: String
    ) {
        if (success) {
            this.needRefreshOnBack = true
        }

        val title = if (success) resources.getString(R.string.tm_success) else
            resources.getString(R.string.tm_an_error_has_)
        // On success the message names the new on or off state with the data type's display name
        // in lower case; for example, enabled true picks the tracking-on string. On failure a
        // reload hint is shown whatever the state.
        val message = if (success) resources.getString(
            if (enabled) R.string.tm_your_tracking_was_on_ else
                R.string.tm_your_tracking_was_off_,
            dataTypeDisplayName.toLowerCaseLocalized()
        ) else resources.getString(R.string.tm_please_try_reloading_)
        // Data shared with host app isn't refreshed automatically,
        // let tab ViewModel/Fragment refreshes it on resume.
        if (success) {
            sessionScope.get<TrackerManagerShareData>()
                .refreshTabDataOnResume()
        }
        navigate(
            TrackerDetailsFragmentDirections.toTrackerSetupStatus(
                title,
                message
            )
        )
    }

    /**
     * Stores the selected data type and partner, then starts the authorization flow:
     * the mobile partner flow for "rally", otherwise the partner's OAuth page.
     */
    internal suspend fun startRegisterTrackerFlow(
        partner: String, mobilePartner: MobilePartner?,
        dataTypeId: String,
        dataTypeName: String
    ) {
        // The data type and partner are stored before any navigation starts, together with the
        // partner display name already in content.
        sessionScope.get<TrackerManagerShareData>()
            .setDataTypeAndPartner(dataTypeId, dataTypeName, partner, content.partnerDisplayName)

        if (partner == "rally") {
            when (mobilePartner) {
                MobilePartner.GOOGLE_FIT -> {
                    return navigateToGoogleFitConnectScreen()
                }
                MobilePartner.SAMSUNG_HEALTH -> {
                    return startSamsungHealthAuthorizationFlow()
                }
                else -> {
                    // A "rally" partner without a known mobile source cannot be authorized, so it
                    // is logged and the screen goes to its error state.
                    Timber.e("Expected a non-null MobilePartner for '" + partner + "' partner")
                    setError()
                }
            }
        } else {
            // For remote partners the OAuth URL is fetched with false as the second argument, and
            // the partner string is passed on as the display-name argument.
            val response = devicesInteractor.getPartnerOAuthUrl(partner, false)
            navigateTo3rdTrackerAuthScreen(partner, response.authUrl)
        }
    }

    fun onLearnMoreBtnClick() {
        navigate(
            TrackerDetailsFragmentDirections.toTrackerLearnMore(content.partnerDisplayName)
        )
    }

    fun onDisconnectTrackerBtnClick() {
        // The tracker is removed only when OK is pressed; Cancel does nothing.
        showDialog(
            null,
            message = resources.getString(R.string.tm_are_you_sure_),
            positiveAction = DialogAction(
                resources.getString(R.string.ok),
                onClick = {
                    this.unRegisterTracker()
                }),
            negativeAction = DialogAction(
                resources.getString(R.string.cancel),
                onClick = {})
        )
        // Clicked disconnect tracker
        val disconnectTracker = AmplitudeEventInfo(
            "DeviceHubRemoveWarning",
            clickInfo = ClickInfo("tracker-details", "disconnect-tracker")
        )
        // These analytics are sent when the warning dialog opens, not when the user confirms.
        trackPageNav(
            disconnectTracker,
            AdobeEventInfo(
                AdobeTriggerInfo("rallyapp:link:disconnect tracker")
            )
        )
        trackPageShown("zaldatix:rally app:devicehub:DeviceHubRemoveWarning")
    }

    private fun loadTrackerDetailById(partner: String) {
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            // Only the UHC host configuration allows the add-device option.
            val showAddDevice =when (hostAppConfiguration) {
                HostAppConfiguration.UHC -> true
                else -> false
            }
            val detail = devicesInteractor.getTrackerDetailById(partner)
            // The server's last-pull text is used as given, unlike syncData, which formats a
            // timestamp; an empty value leaves the label blank.
            val formatDate = when (detail.lastPullDateTime.isEmpty()) {
                true -> ""
                else -> resources.getString(R.string.tm_last_synced_, detail.lastPullDateTime)
            }
            // Each item gets its position and the list size. For example, three data types yield
            // indexes 0, 1 and 2, each with a total of 3.
            val dataTypes = detail.dataTypes.mapIndexed { index: Int, model: DataTypeStatusData ->
                model.toContentModel(index, detail.dataTypes.size)
            }
            // The learn-more section shows only for UHC combined with one of the two partner
            // strings checked here.
            val isGoTrackerAllowed = showAddDevice && (partner == "fitbit" ||  partner == "garmin")

            // capitalize upper-cases only the first character of the name. The sync error flag is
            // reset on each load.
            content = content.copy(
                    partnerDisplayName = detail.partnerDisplayName.capitalize(),
                    partnerIconUrl = detail.logoUrl,
                    lastSyncedDateTime = formatDate,
                    connectedDate = resources.getString(
                        R.string.tm_date_connected_,
                        detail.createdDate
                    ),
                    showSyncError = false,
                    dataTypes = dataTypes,
                    showLearnMoreSection = isGoTrackerAllowed
                )
        }
    }

    private fun sendAnalyticsInfo() {
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobePageInfo = when (appInfo.lineOfBusiness) {
                    UserType.MNR -> {
                        AdobePageInfo(
                            "uhc:rallyapp:renew rewards:tracker manager:tracker details",
                            "wellness",
                            "rewards"
                        )
                    }
                    else -> AdobePageInfo("uhc:rallyapp:uhc rewards:tracker manager:tracker details")
                }
            )
        )
    }

    private fun loadProductPropertiesList() {
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            setLoading()
            val productProperties = devicesInteractor.getProductProperties()
            // A null property list, or no property with that name, leaves the reminder text empty.
            val remember2Sync =
                productProperties?.firstOrNull { it.name == PROPERTY_REMEMBER_TO_SYNC }?.value
                    ?: ""
            content = content.copy(rememberToSync = remember2Sync)
        }
    }

    fun onSeeMoreInfoBtnClick() {
        navigate(TrackerDetailsFragmentDirections.toSeeMoreInfo())
        // User clicked see more information link
        val seeMoreInfoEventInfo = AmplitudeEventInfo(
            "DeviceHubTrackerDetails",
            clickInfo = ClickInfo("tracker-details", "see-more-information")
        )
        trackPageNav(
            seeMoreInfoEventInfo,
            AdobeEventInfo(AdobeTriggerInfo("rallyapp:link:see more information"))
        )
    }

    /**
     * Tracking on gives the tracking-on text and black colour; off gives the tracking-off text and
     * charcoal. updateDataTypeItem uses the same rule.
     */
    private fun DataTypeStatusData.toContentModel(index: Int, totalItem: Int): DataTypeListItem =
        DataTypeContent(
            dataTypeId,
            dataTypeDisplayName,
            resources.getString(if (this.isTracking) R.string.tm_tracking_on else R.string.tm_tracking_off),
            if (this.isTracking) com.calrovo.galvovan.devices.presentation.R.color.black else com.calrovo.galvovan.devices.presentation.R.color.charcoal,
            isSwitchOn = this.isTracking,
            itemIndex = index,
            totalItem = totalItem
        ).toContentModel()

    /**
     * Wraps the content with a switch callback bound to this view model, so every rebuilt item
     * still routes toggles to onSwitchChanged.
     */
    private fun DataTypeContent.toContentModel() = DataTypeListItem(
        content = this,
        onSwitchChanged = { dataTypeName, dataTypeDisplayName, isChecked ->
            onSwitchChanged(dataTypeName, dataTypeDisplayName, isChecked)
        }
    )

    private fun onSwitchChanged(
        dataTypeName: String,
        dataTypeDisplayName: String,
        enabled: Boolean
    ) {
        val onOffAnnouncement =
            if (enabled) resources.getString(R.string.on) else resources.getString(R.string.off)
        accessibilityManager.announce(onOffAnnouncement)
        // The switch moves to the requested state before the server answers. Only the consent
        // dialog's Cancel moves it back; a failed toggle leaves it as requested and shows the
        // error status page.
        this.updateDataTypeItem(dataTypeName, enabled)
        setLoading()
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            val trackingState = devicesInteractor.toggleDataTypeTrackingState(
                partner,
                dataTypeName,
                enabled
            )

            // When the partner needs fresh consent, the detail is fetched again just for its
            // display name, and a consent dialog replaces the status page.
            if (trackingState.shouldNavigateOAuthFlow) {
                val detail = devicesInteractor.getTrackerDetailById(partner)
                val partnerDisplayName = detail.partnerDisplayName.capitalize()
                // The title uses the host configuration's enum name and the data type name; the
                // message uses the capitalized partner name and the lower-cased data type name.
                val dialogTitle = resources.getString(
                    R.string.tm_tracker_detail_consent_title,
                    hostAppConfiguration.name, dataTypeName
                )
                val dialogMsg = resources.getString(
                    R.string.tm_tracker_detail_consent_msg,
                    partnerDisplayName, dataTypeName.toLowerCaseLocalized()
                )
                // Cancel sets the switch to !enabled, undoing the early update.
                showDialog(
                    dialogTitle, dialogMsg,
                    positiveAction = DialogAction(
                        resources.getString(R.string.continue_),
                        onClick = {
                            viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
                                // Continue starts registration for this data type, then reapplies
                                // the requested switch state.
                                startRegisterTrackerFlow(
                                    partner,
                                    mobilePartner,
                                    dataTypeName,
                                    dataTypeDisplayName
                                )
                                updateDataTypeItem(dataTypeName, enabled)
                            }
                        }
                    ),
                    negativeAction = DialogAction(
                        resources.getString(R.string.cancel),
                        onClick = {
                            updateDataTypeItem(dataTypeName, !enabled)
                        }
                    )
                )
            } else {
                // Without an OAuth need, the outcome goes to the status page, which on success
                // also asks the tabs to refresh.
                goToTrackerSetupStatusPage(
                    trackingState.success,
                    enabled,
                    dataTypeDisplayName
                )
            }

            // Device Hub Toggle State Changed
            if (enabled) {
                // The analytics event reflects the requested state, not the toggle result or the
                // dialog choice. Turning on sends only a trigger with an empty event name; turning
                // off also names the vendor.
                analyticInteractor.onCustomEvent(
                    "",
                    adobeTriggerInfo = AdobeTriggerInfo("rallyapp:toggle:tracking on")
                )
            } else {
                val partner = devicesInteractor.getDevicePartner(partner)
                val eventName = "Device Hub Toggle Off"
                val properties: Map<String, Any> = mapOf("Device Vendor" to partner?.deviceName.orEmpty())
                analyticInteractor.onCustomEvent(
                    eventName,
                    attrs = properties,
                    adobeTriggerInfo = AdobeTriggerInfo("rallyapp:toggle:tracking off")
                )
            }
        }
    }

    private fun updateDataTypeItem(dataTypeId: String, enabled: Boolean) {
        // Matches ids ignoring case, so every matching item is replaced and the rest are kept as
        // they are; with no match the list is unchanged.
        val dataTypes = content.dataTypes.map {
            if (it.content.dataTypeId.equals(dataTypeId, true)) {
                // Status text and colour follow the same on/off rule as toContentModel, and the
                // copy is rewrapped to get a fresh switch callback.
                it.content.copy(
                    isSwitchOn = enabled,
                    trackingStatus = resources.getString(if (enabled) R.string.tm_tracking_on else R.string.tm_tracking_off),
                    trackerStatusColor = if (enabled) com.calrovo.galvovan.devices.presentation.R.color.black else com.calrovo.galvovan.devices.presentation.R.color.charcoal
                ).toContentModel()
            } else {
                it
            }
        }
        content = content.copy(dataTypes = dataTypes)
    }

    private fun unRegisterTracker() {
        setLoading()
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            // Only data types whose switch is on in the current content are sent for
            // unregistering.
            val enabledDataTypes = content.dataTypes.filter { it.content.isSwitchOn }
                .map { it.content.dataTypeId }
            // The return value is not used. The steps below run once this call returns, and an
            // exception ends the coroutine before them.
            devicesInteractor.unregisterRallyTracker(
                partner,
                enabledDataTypes
            )

            // Data shared with host app isn't refreshed automatically,
            // let tab ViewModel/Fragment refreshes it on resume.
            sessionScope.get<TrackerManagerShareData>()
                .refreshTabDataOnResume()
            val title = resources.getString(R.string.tm_success)
            val message = resources.getString(R.string.tm_your_tracker_has_)
            navigate(TrackerDetailsFragmentDirections.toTrackerRemovedStatus(title, message))

            // Device Hub Device Removed
            val partner = devicesInteractor.getDevicePartner(partner)
            val eventName = "Device Hub Device Removed"
            val properties: Map<String, Any> = mapOf("Device Vendor" to partner?.deviceName.orEmpty())
            analyticInteractor.onCustomEvent(eventName, attrs = properties)
        }
    }

    private fun registerMobileTrackerToRallyServerAndSync(mobilePartner: MobilePartner) {
        setLoading()
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            // Registers under the "rally" partner. Success hands over to syncData, which sets
            // loading again and launches its own coroutine; failure just hides the loading state.
            val parnterRegistered =
                devicesInteractor.registerRallyTracker("rally", mobilePartner)
            if (parnterRegistered.success) {
                syncData()
            } else {
                hideLoading()
            }
        }
    }

    private suspend fun navigateTo3rdTrackerAuthScreen(partnerDisplayName: String, authUrl: String) {
        // The in-app auth page is used only when the host configuration asks for it first and the
        // partner has legal text; otherwise control falls through to the browser.
        if (hostAppConfiguration.isGoTrackerAuthPageFirst()) {
            val isLegalEmpty = devicesInteractor.isLegalTextEmpty(partnerDisplayName)
            if (!isLegalEmpty) {
                // The partner value fills both name arguments.
                navigate(
                    TrackerDataInfoFragmentDirections.toTrackerAuth(
                        authUrl,
                        partnerDisplayName,
                        partnerDisplayName
                    )
                )
                return
            }
        }

        // Send analytics info when launching OAuth flow for remote trackers.
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            AnalyticsUtil.sendConsentAnalyticsInfo(analyticInteractor, appInfo)
        }

        // Opens the browser without waiting for the consent analytics launched just above, which
        // are sent only on this browser path.
        openBrowserTab(Uri.parse(authUrl))
    }

    private fun startSamsungHealthAuthorizationFlow() {
        setLoading()
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            // Determine if authorization dialog should be displayed.
            when (val status = devicesInteractor.samsungHealthStatus()) {
                SamsungHealthStatus.SUCCESS -> {
                    syncData()
                }
                SamsungHealthStatus.MISSING_PERMISSIONS -> {
                    // The dialog has only a Continue action, which starts
                    // requestSamsungHealthAuthorization.
                    showDialog(
                        resources.getString(R.string.tm_samsung_health_permissions),
                        message = resources.getString(R.string.tm_samsung_health_permissions_description),
                        positiveAction = DialogAction(
                            resources.getString(R.string.continue_),
                            onClick = {
                                requestSamsungHealthAuthorization()
                            }
                        )
                    )
                }
                else -> {
                    setError(
                        null,
                        message = resources.getString(status.errorMessageRes)
                    )
                }
            }
        }
    }

    /**
     * Sends consent analytics before asking for authorization. On SUCCESS it sends connect-success
     * analytics, then registers Samsung Health with the server and syncs; any other result sends
     * no-consent analytics and shows that result's error message.
     */
    internal fun requestSamsungHealthAuthorization() {
        setLoading()
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            // Send analytics info when launching OAuth flow for shealth.
            AnalyticsUtil.sendConsentAnalyticsInfo(analyticInteractor, appInfo)

            val authorizationResult = devicesInteractor.authorizeSamsungHealth()

            if (authorizationResult != SamsungHealthStatus.SUCCESS) {
                // do not send connected success analytics info
                AnalyticsUtil.sendNoConsentAnalyticsInfo(analyticInteractor, appInfo)
                setError(
                    null,
                    message = resources.getString(authorizationResult.errorMessageRes)
                )
            } else {
                // send connected success analytics info
                AnalyticsUtil.sendConnectSuccessAnalyticsInfo(analyticInteractor, appInfo)

                registerMobileTrackerToRallyServerAndSync(MobilePartner.SAMSUNG_HEALTH)
            }
        }
    }
}
