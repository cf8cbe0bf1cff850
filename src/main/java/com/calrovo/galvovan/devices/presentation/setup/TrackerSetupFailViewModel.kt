/*
 * Drives the setup failure screen. At construction it fetches product properties and fills the
 * content title and message from the two properties named by the constructor. sendAnalyticsInfo
 * tracks a page view whose page details depend on the app's line of business. On retry it reads
 * the OAuth URL from session-scoped shared data. If the URL exists, it opens it in a browser tab
 * and sends consent analytics. Otherwise it navigates back. The retry click is tracked in both
 * cases.
 */
package com.calrovo.galvovan.devices.presentation.setup

import android.content.res.Resources
import android.net.Uri
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.devices.interactor.ProductPropertiesData
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerShareData
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerSetupFailContent
import com.calrovo.galvovan.devices.presentation.util.AnalyticsUtil

/**
 * The two property names have defaults and are the exact names matched against the loaded
 * properties. The initial content shows the tracker-setup string as title until loading finishes.
 */
class TrackerSetupFailViewModel(
    private val resources: Resources,
    private val PROPERTY_NAME_INFO: String = "trackerSetupFailureInfo",
    private val PROPERTY_NAME_HEADER: String = "trackerSetupFailureInfoHeader",
    private val deviceInteractor: DevicesInteractor,
    val appInfo: AppInfo
) : TrackerManagerBaseViewModel<TrackerSetupFailContent>(
    TrackerSetupFailContent(resources.getString(R.string.tm_tracker_setup), "", "")
) {

    init {
        // Runs once per view model instance, so properties are not reloaded when the fragment's
        // view is recreated.
        loadProductPropertiesList()
    }

    private fun loadProductPropertiesList() {
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            setLoading()
            // A null list makes both lookups null. Title and message then both become "".
            val list: List<ProductPropertiesData>? = deviceInteractor.getProductProperties()

            // find takes the first match, so with duplicate names the earliest property wins.
            val headerText = list?.find { it.name == PROPERTY_NAME_HEADER }
            val infoText = list?.find { it.name == PROPERTY_NAME_INFO }

            // This replaces the initial title even with "". For example, a list holding only the
            // header property "X" gives title "X" and message "", and the fragment keeps the
            // layout body text.
            content = content.copy(
                title = headerText?.value ?: "",
                message = infoText?.value ?: ""
            )
        }
    }

    fun sendAnalyticsInfo() {
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobePageInfo = when (appInfo.lineOfBusiness) {
                    UserType.MNR -> AdobePageInfo(
                        pageName = "uhc:rallyapp:renew rewards:tracker setup:no consent",
                        siteSectionL1 = "wellness",
                        siteSectionL2 = "rewards"
                    )
                    else -> AdobePageInfo(pageName = "uhc:rallyapp:uhc rewards:tracker setup:no consent")
                }
            )
        )
    }

    fun onTryAgainBtnClick(screenInfo: AmplitudeEventInfo) {
        // The shared data is read at click time, so a URL set while the screen is open is used.
        val oauthUrl = getSessionScope().get<TrackerManagerShareData>().oauthUrl
        if (oauthUrl != null) {
            viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
                // The consent event is launched in its own coroutine and not awaited. The browser
                // tab opens right away.
                AnalyticsUtil.sendConsentAnalyticsInfo(analyticInteractor, appInfo)
            }
            openBrowserTab(Uri.parse(oauthUrl))
        } else {
            navigateBack()
        }

        // Tracking runs after either branch. The copy keeps the screen name and adds the click
        // details.
        trackPageNav(
            amplitudeEventInfo = screenInfo.copy(clickInfo = ClickInfo("third-party-consent-screen-fail", "consent-fail")),
            adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo = AdobeTriggerInfo(actionName = "rallyapp:button:try connecting again")
            )
        )
    }
}
