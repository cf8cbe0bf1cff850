/*
 * Forwards each track call to the configured Amplitude callback as an AmplitudeTrackingEvent, or
 * does nothing when none is set.
 */
package com.telreren.android.chat.analytics

import java.util.HashMap

class AmplitudeAnalyticsProvider(
    private val logAnalyticsToAmplitude: ((AmplitudeTrackingEvent) -> Unit)?
) : AnalyticsProvider {

    override fun track(event: String?, details: HashMap<String, Any>?, section: String, page: String) {
        // A null event becomes an empty name, and section and page are not passed on.
        logAnalyticsToAmplitude?.invoke(AmplitudeTrackingEvent(null, event ?: "", details, null))
    }

    override fun type() = AnalyticsManager.Providers.AMPLITUDE
}
