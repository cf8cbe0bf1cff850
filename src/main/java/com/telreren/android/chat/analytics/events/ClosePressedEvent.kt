/*
 * Names the close action per provider, with section and page passed in by the caller.
 */
package com.telreren.android.chat.analytics.events

import com.telreren.android.chat.analytics.AnalyticsEvent
import com.telreren.android.chat.analytics.AnalyticsManager
import com.telreren.android.chat.analytics.AnalyticsProvider

class ClosePressedEvent(section: AnalyticsManager.Section, page: AnalyticsManager.Page, providers: AnalyticsManager.Providers) :
    AnalyticsEvent(section, page, providers) {

    override fun formatEvent(provider: AnalyticsProvider): String? {
        return when {
            // Adobe gets a fixed colon-separated navigation path and Amplitude gets a plain label.
            // The Adobe path does not use the page passed in. Other types return null.
            provider.type() == AnalyticsManager.Providers.ADOBE -> "rallyapp:nav:chat:X"
            provider.type() == AnalyticsManager.Providers.AMPLITUDE -> "Chat Ended"
            else -> null
        }
    }
}
