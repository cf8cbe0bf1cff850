/*
 * Drives the tracker connection screen, starting from a title and a message built with the
 * tracker's display name. On creation it loads the partner's legal text into the content and sends
 * a page-view analytics event. Continue saves the OAuth URL in session-scoped shared data, opens
 * it in a browser tab, and sends click and consent analytics. Back simply navigates back.
 */
package com.calrovo.galvovan.devices.presentation.setup.auth

import android.content.res.Resources
import android.net.Uri
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerAuthContent
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerShareData
import com.calrovo.galvovan.devices.presentation.util.AnalyticsUtil

class TrackerAuthViewModel(
    private val trackerDisplayName: String,
    val partner: String,
    val resources: Resources,
    val appInfo: AppInfo,
    private val deviceInterator: DevicesInteractor
) :
    TrackerManagerBaseViewModel<TrackerAuthContent>(
        TrackerAuthContent(
            resources.getString(R.string.tm_tracker_setup),
            resources.getString(R.string.tm_lets_connect_your_, trackerDisplayName),
            ""
        )
    ) {

    /**
     * The page view is sent right away and does not wait for the legal text coroutine that
     * loadLegalText starts.
     */
    init {
        loadLegalText()
        sendAnalyticsInfo()
    }

    private fun loadLegalText() {
        setLoading()
        // Only the first entry whose partners list contains this partner is used, so if several
        // match, the earlier one wins. For example, a match with a null legalText still shows the
        // generic tip.
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            // Falls back to the generic tip when no partner entry or legal text is available
            val legalText = deviceInterator.getPartnerLegalContent()?.firstOrNull { it.partners.contains(partner) }
                ?.let { it.legalText ?: resources.getString(R.string.tm_leave_application_tip_) }
                ?: resources.getString(R.string.tm_leave_application_tip_)
            // copy keeps the title and other fields and replaces only the message.
            content = content.copy(message = legalText)
        }
    }

    private fun sendAnalyticsInfo() {
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobePageInfo = if (appInfo.lineOfBusiness == UserType.MNR) {
                    AdobePageInfo(
                        pageName = "uhc:rallyapp:renew rewards:tracker setup:lets connect your tracker",
                        siteSectionL1 = "wellness",
                        siteSectionL2 = "rewards"
                    )
                } else {
                    AdobePageInfo("uhc:rallyapp:uhc rewards:tracker setup:lets connect your tracker")
                }
            )
        )
    }

    fun onNavBtnClick() {
        navigateBack()
    }

    fun onContinueBtnClick(oauthUrl: String) {
        // The URL is written into the shared session object before the browser tab opens.
        val trackerManagerShareData: TrackerManagerShareData = getSessionScope().get()
        trackerManagerShareData.oauthUrl = oauthUrl
        openBrowserTab(Uri.parse(oauthUrl))
        sendAnalyticsInfo(oauthUrl)
        sendConsentAnalyticsInfo()
    }

    /**
     * This overload records the continue click as an external-URL event, unlike the parameterless
     * page-view version.
     */
    private fun sendAnalyticsInfo(url: String) {
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            analyticInteractor.onExternalUrl(
                url, ClickInfo(
                    "device-setup-selection", "continue"
                ), adobeEventInfo = AdobeEventInfo(
                    adobeTriggerInfo = AdobeTriggerInfo(actionName = "rallyapp:button:continue"
                    )
                )
            )
        }
    }

    private fun sendConsentAnalyticsInfo() {
        // This runs in its own coroutine under the same exception handler, separate from the click
        // event's launch.
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            AnalyticsUtil.sendConsentAnalyticsInfo(analyticInteractor, appInfo)
        }
    }
}
