/*
 * Sends paired Amplitude and Adobe page-view events for three tracker setup screens: consent,
 * connect success and no consent. Each public function only picks its fixed strings and hands them
 * to one private helper. The helper builds both event payloads, chooses the Adobe page by line of
 * business, then reports a page navigation followed by a page shown. All functions suspend, so
 * callers must run them inside a coroutine.
 */
package com.calrovo.galvovan.devices.presentation.util

import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.UserType

class AnalyticsUtil {
    companion object {
        /**
         * All six arguments are positional Strings, so swapping pageName, the two Adobe names or
         * viewTagName still compiles but reports the wrong page.
         */
        private suspend fun sendAnalyticsInfo(
            analyticInteractor: AnalyticInteractor,
            appInfo: AppInfo,
            pageName: String,
            adobePageNameMnr: String,
            adobePageNameENI: String,
            viewTagName: String
        ) {
            // The click section and element are the same for every caller, whichever of the three
            // screens is being reported.
            val amplitudeEventInfo = AmplitudeEventInfo(
                screenName = pageName,
                clickInfo = ClickInfo(
                    uiSection = "device-consent",
                    uiElementName = "consent"
                )
            )

            val adobeEventInfo = AdobeEventInfo(
                adobePageInfo = if (
                    appInfo.lineOfBusiness == UserType.MNR
                ) {
                    AdobePageInfo(
                        pageName = adobePageNameMnr,
                        siteSectionL1 = "wellness",
                        siteSectionL2 = "rewards"
                    )
                } else {
                    AdobePageInfo(
                        pageName = adobePageNameENI
                    )
                }
            )

            // Navigation is reported before the page-shown event, and the two suspending calls run
            // in sequence, so an exception from onPageNav stops trackPageShown from running.
            analyticInteractor.onPageNav(amplitudeEventInfo = amplitudeEventInfo, adobeEventInfo = adobeEventInfo)
            analyticInteractor.trackPageShown(pageId = viewTagName)
        }

        suspend fun sendConsentAnalyticsInfo(
            analyticInteractor: AnalyticInteractor,
            appInfo: AppInfo
        ) {
            sendAnalyticsInfo(
                analyticInteractor,
                appInfo,
                "DeviceHubConsent",
                "uhc:rallyapp:renew rewards:tracker setup:consent",
                "uhc:rallyapp:uhc rewards:tracker setup:consent",
                "zaldatix:rally app:devicehub:DeviceHubConsent"
            )
        }

        suspend fun sendConnectSuccessAnalyticsInfo(
            analyticInteractor: AnalyticInteractor,
            appInfo: AppInfo
        ) {
            sendAnalyticsInfo(
                analyticInteractor,
                appInfo,
                "DeviceHubConnectSuccess",
                "uhc:rallyapp:renew rewards:tracker setup:success",
                "uhc:rallyapp:uhc rewards:tracker setup:success",
                "zaldatix:rally app:devicehub:DeviceHubConnectDevice"
            )
        }

        suspend fun sendNoConsentAnalyticsInfo(
            analyticInteractor: AnalyticInteractor,
            appInfo: AppInfo
        ) {
            sendAnalyticsInfo(
                analyticInteractor,
                appInfo,
                "DeviceHubConnectNoConsent",
                "uhc:rallyapp:renew rewards:tracker setup:no consent",
                "uhc:rallyapp:uhc rewards:tracker setup:no consent",
                "zaldatix:rally app:devicehub:DeviceHubConnectNoConsent"
            )
        }
    }
}
