/*
 * Names the first-message chat event, with Section and Page fixed to CHAT.
 */
package com.telreren.android.chat.analytics.events

import com.telreren.android.chat.analytics.AnalyticsEvent
import com.telreren.android.chat.analytics.AnalyticsManager
import com.telreren.android.chat.analytics.AnalyticsProvider

class ChatFirstMessageEvent(providers: AnalyticsManager.Providers) :
    AnalyticsEvent(AnalyticsManager.Section.CHAT, AnalyticsManager.Page.CHAT, providers) {
    override fun formatEvent(provider: AnalyticsProvider): String? {
        return when {
            // Adobe returns null, and any non-Adobe provider type, Amplitude included, gets the
            // same label from else.
            provider.type() == AnalyticsManager.Providers.ADOBE -> null
            else -> "Chat First Message Sent"
        }
    }
}
