/*
 * Names the chat-opened event, but unlike the fixed-page chat events, the caller supplies section
 * and page.
 */
package com.telreren.android.chat.analytics.events

import com.telreren.android.chat.analytics.AnalyticsEvent
import com.telreren.android.chat.analytics.AnalyticsManager
import com.telreren.android.chat.analytics.AnalyticsProvider

class ChatOpenedEvent(section: AnalyticsManager.Section, page: AnalyticsManager.Page, providers: AnalyticsManager.Providers) : AnalyticsEvent(section, page, providers) {

    override fun formatEvent(provider: AnalyticsProvider): String? {
        return when {
            // Only Amplitude gets a name; Adobe and every other provider type return null.
            provider.type() == AnalyticsManager.Providers.AMPLITUDE -> "Chat Opened"
            else -> null
        }
    }
}
