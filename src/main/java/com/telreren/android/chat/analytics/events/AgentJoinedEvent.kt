/*
 * Maps the agent-joined chat event to one name per analytics provider; Section and Page are both
 * fixed to CHAT.
 */
package com.telreren.android.chat.analytics.events

import com.telreren.android.chat.analytics.AnalyticsEvent
import com.telreren.android.chat.analytics.AnalyticsManager
import com.telreren.android.chat.analytics.AnalyticsProvider

class AgentJoinedEvent(providers: AnalyticsManager.Providers) :
    AnalyticsEvent(AnalyticsManager.Section.CHAT, AnalyticsManager.Page.CHAT, providers) {

    /**
     * Adobe and Amplitude each get their own label, and any other provider type returns null.
     */
    override fun formatEvent(provider: AnalyticsProvider): String? {
        return when {
            provider.type() == AnalyticsManager.Providers.ADOBE -> "connect agent"
            provider.type() == AnalyticsManager.Providers.AMPLITUDE -> "Chat with Agent Started"
            else -> null
        }
    }

}
