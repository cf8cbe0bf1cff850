/*
 * Records which routing option was pressed. The title text given at construction feeds both the
 * event name and the extra details, and what it produces depends on the provider.
 */
package com.telreren.android.chat.analytics.events

import com.telreren.android.chat.analytics.AnalyticsEvent
import com.telreren.android.chat.analytics.AnalyticsManager
import com.telreren.android.chat.analytics.AnalyticsProvider
import java.util.Locale

class RoutingPressedEvent(
    event: String,
    section: AnalyticsManager.Section,
    page: AnalyticsManager.Page,
    providers: AnalyticsManager.Providers
) : AnalyticsEvent(section, page, providers) {

    /**
     * Set once in init from the event argument and kept in its original case; only the Adobe path
     * lowercases it.
     */
    private var routingTitle: String

    init {
        this.routingTitle = event
    }

    override fun formatEvent(provider: AnalyticsProvider): String? {
        return when {
            // Locale.ROOT keeps the lowercasing the same on every device locale. Example: if
            // pageName were "chat" and the title "Billing Help", this yields
            // "rallyapp:button:chat:billing help".
            provider.type() == AnalyticsManager.Providers.ADOBE -> "rallyapp:button:${page.pageName}:${routingTitle.lowercase(Locale.ROOT)}"
            provider.type() == AnalyticsManager.Providers.AMPLITUDE -> "Chat Reason Selected"
            else -> null
        }
    }

    /**
     * Only Amplitude gets a details map, a new one per call, holding just "Chat Reason" with the
     * unaltered title. Every other provider gets null.
     */
    override fun getDetails(provider: AnalyticsProvider): HashMap<String, Any>? {
        return if (provider.type() == AnalyticsManager.Providers.AMPLITUDE) {
            val details = HashMap<String, Any>()
            details["Chat Reason"] = routingTitle
            details
        } else {
            null
        }
    }

}
