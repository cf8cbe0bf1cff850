/*
 * Drives the screen shown after a tracker has been set up. Construction starts three tasks on
 * viewModelScope: one loads a product property into the message, one turns on tracking for a
 * pending partner and data type held in the session's TrackerManagerShareData, and one clears the
 * device cache. Construction also drops the stored OAuth URL. The back event and the CTA button
 * both go through handleBackNavigation. That method either exits the module to a target or
 * completes the FTUE connect-device step and exits to its deep link, then reports a successful
 * connection. sendAnalyticsInfo records the page view, with page names chosen by line of business.
 */
package com.calrovo.galvovan.devices.presentation.setup

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.LoadingUi
import com.calrovo.galvovan.common.ui.navigation.FtueUtil
import com.calrovo.galvovan.devices.common.ConnectionStatus
import com.calrovo.galvovan.devices.common.TrackerConnectionStatus
import com.calrovo.galvovan.devices.common.TrackerConnectionStatusProvider
import com.calrovo.galvovan.devices.common.TrackerManagerExitHelper
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerShareData
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerSetupSuccessContent
import com.calrovo.galvovan.ftue.interactor.FtueStep

/**
 * The message starts empty and is filled only when a matching product property loads;
 * PROPERTY_NAME_STEPS is the substring looked for in property names.
 */
class TrackerSetupSuccessViewModel(
    private val deviceInteractor: DevicesInteractor,
    private val resources: Resources,
    /** Null until a tracker manager entry defines it: a partner's link over the rewards entry. */
    private val trackerManagerExitHelper: TrackerManagerExitHelper?,
    private val trackerConnectionStatusProvider: TrackerConnectionStatusProvider,
    private val PROPERTY_NAME_STEPS: String = "trackerSetupSuccessSteps",
    private val appInfo: AppInfo,
) : TrackerManagerBaseViewModel<TrackerSetupSuccessContent>(
    initialContent = TrackerSetupSuccessContent(
        headerText = resources.getString(R.string.tm_tracker_setup),
        message = "",
    ),
) {

    init {
        loadProductPropertiesList()
        // Sets the session-scoped OAuth URL to null once setup has succeeded, so it no longer sits
        // in the shared data.
        getSessionScope().get<TrackerManagerShareData>().oauthUrl = null
        turnOnDataTypeAfterTrackerAuthorized()
        // Clear cached device data after a successful setup
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            deviceInteractor.clearCacheOnDeviceSetupSuccess()
        }
    }

    private fun loadProductPropertiesList() {
        setLoading()
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            val stringList = deviceInteractor.getProductProperties()
            // Matches by substring, so a property named "x.trackerSetupSuccessSteps" also
            // qualifies, and the first match wins. hideLoading runs only when the list is null or
            // nothing matches; on a match the let block yields Unit, so the elvis branch is
            // skipped. A match with a null value sets an empty message.
            stringList?.firstOrNull { it.name.contains(PROPERTY_NAME_STEPS) }
                ?.let { data ->
                    content = content.copy(message = data.value.orEmpty())
                } ?: hideLoading()
        }
    }

    /**
     * The incoming Amplitude info keeps its other fields, but its click info is replaced with the
     * consent-success values; partner is recorded as the Device Vendor in both Adobe page
     * variants.
     */
    fun sendAnalyticsInfo(partner: String, screenInfo: AmplitudeEventInfo) {
        trackPageNav(
            amplitudeEventInfo = screenInfo.copy(
                clickInfo = ClickInfo("third-party-consent-screen-success", "consent-success"),
            ),
            adobeEventInfo = AdobeEventInfo(
                adobePageInfo = if (appInfo.lineOfBusiness == UserType.MNR) {
                    // MNR users get the renew rewards page name plus the wellness and rewards site
                    // sections; every other line of business gets the uhc rewards name without
                    // site sections.
                    AdobePageInfo(
                        pageName = "uhc:rallyapp:renew rewards:tracker setup:success",
                        siteSectionL1 = "wellness",
                        siteSectionL2 = "rewards",
                        additionalProperties = hashMapOf(
                            "Device Vendor" to partner,
                        ),
                    )
                } else {
                    AdobePageInfo(
                        pageName = "uhc:rallyapp:uhc rewards:tracker setup:success",
                        additionalProperties = hashMapOf(
                            "Device Vendor" to partner,
                        ),
                    )
                },
            ),
        )
    }

    override fun onBackEvent(source: BackEventSource) {
        handleBackNavigation()
    }
    /**
     * Reached from both onBackEvent and onCtaButtonClick, so a back press and the button behave
     * the same.
     */
    private fun handleBackNavigation() {
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            // Outside FTUE the module exits to the stored target, or to the default exit when the
            // target is blank; with no exit helper the screen goes back in its graph.
            if (isFtue.not()) {
                val shareData = getSessionScope().get<TrackerManagerShareData>()
                val target = shareData.target
                if (target.isBlank()) {
                    // The elvis fallback runs when the helper is null, or if exitModule yields
                    // null.
                    trackerManagerExitHelper?.exitModule() ?: navigateBack()
                } else {
                    trackerManagerExitHelper?.exitModule(target) ?: navigateBack()
                }
                // The target is read before this clear, so the share data is wiped only after the
                // exit call has been made with it.
                shareData.clearShareDataAndAuthFlow()
                trackPageNav(
                    adobeEventInfo = AdobeEventInfo(
                        adobeTriggerInfo = AdobeTriggerInfo(actionName = "rallyapp:button:continue to program overview",
                        ),
                    ),
                )
            } else {
                // The step returned by completeStep is turned by FtueUtil into the deep link
                // string used as the exit target.
                val ftueStep = ftueInteractor.completeStep(FtueStep.CONNECT_DEVICE.stepName)
                setLoading(LoadingUi.FullScreen)
                val ftueDeepLinkString = FtueUtil.getFtueDeepLinkString(resources, ftueStep)
                // The full-screen loader stays up while exiting; it is hidden only when there is
                // no helper and the screen navigates back instead.
                trackerManagerExitHelper?.exitModule(ftueDeepLinkString) ?: run {
                    hideLoading()
                    navigateBack()
                }
            }
            // Runs after either branch, unless a call above throws and the launch's exception
            // handler takes over.
            trackerConnectionStatusProvider.updateStatus(TrackerConnectionStatus(ConnectionStatus.SUCCESS))
        }
    }

    private fun turnOnDataTypeAfterTrackerAuthorized() {
        val getSession = getSessionScope()
        val shareData = getSession.get<TrackerManagerShareData>()
        val partner = shareData.partner
        val dataTypeId = shareData.dataTypeId
        // Tracking is turned on only when both partner and data type id are set; both are copied
        // into locals first, so clearing them later does not affect the toggle call.
        if (partner != null && dataTypeId != null) {
            setLoading()
            viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
                deviceInteractor.toggleDataTypeTrackingState(partner, dataTypeId, true)
                // Cleared only after the toggle returns, so a failing toggle leaves the pair in
                // the share data.
                shareData.clearDataTypeAndPartner()
                content = content
            }
        }
    }

    fun onCtaButtonClick() {
        handleBackNavigation()
    }
}
