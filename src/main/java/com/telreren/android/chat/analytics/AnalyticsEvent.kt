/*
 * Base for events routed by AnalyticsManager: it names the target providers and renders a name and
 * optional details for each provider.
 */
package com.telreren.android.chat.analytics

import java.util.HashMap

abstract class AnalyticsEvent(
    val section: AnalyticsManager.Section,
    val page: AnalyticsManager.Page,
    val providers: AnalyticsManager.Providers
) {
    abstract fun formatEvent(provider: AnalyticsProvider): String?

    open fun getDetails(provider: AnalyticsProvider): HashMap<String, Any>? = null
}
