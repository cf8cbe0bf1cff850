/*
 * Turns each track call into an AdobeTrackingEvent, mapping section and page to siteSection1 and
 * siteSection2 and appending page to a fixed page-name prefix; without a configured callback
 * nothing is sent.
 */
package com.telreren.android.chat.analytics

import java.util.HashMap

class AdobeAnalyticsProvider(
    private val logAnalyticsToAdobe: ((AdobeTrackingEvent) -> Unit)?
) : AnalyticsProvider {

    override fun track(event: String?, details: HashMap<String, Any>?, section: String, page: String) {
        val siteSectionsProperties = hashMapOf<String, Any>("siteSection1" to section, "siteSection2" to page)

        logAnalyticsToAdobe?.invoke(
            AdobeTrackingEvent("uhc:rallyapp:chat:" + page, event, siteSectionsProperties)
        )
    }

    override fun type() = AnalyticsManager.Providers.ADOBE
}
