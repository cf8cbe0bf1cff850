/*
 * Names the response to the survey offer. A Boolean fixed at construction picks between a
 * take-survey and a skip-survey label set, and each set then maps the provider type to a name.
 */
package com.telreren.android.chat.analytics.events

import com.telreren.android.chat.analytics.AnalyticsEvent
import com.telreren.android.chat.analytics.AnalyticsManager
import com.telreren.android.chat.analytics.AnalyticsProvider

class SurveyQuestionEvent
/**
 * takeSurvey is stored privately and never changes, so one instance always reports the same
 * choice.
 */
constructor(private val takeSurvey: Boolean, providers: AnalyticsManager.Providers) :
    AnalyticsEvent(AnalyticsManager.Section.CHAT, AnalyticsManager.Page.CHAT, providers) {

    override fun formatEvent(provider: AnalyticsProvider): String? {
        // The Boolean property and the private method share the name takeSurvey; with an argument
        // list Kotlin resolves it as the method call, and bare it reads the flag.
        return if (takeSurvey) takeSurvey(provider) else skipSurvey(provider)
    }

    private fun skipSurvey(provider: AnalyticsProvider): String? {
        // Adobe gets a button path and Amplitude a readable label; any other type returns null.
        return when (provider.type()) {
            AnalyticsManager.Providers.ADOBE -> "rallyapp:button:chat:no thank you"
            AnalyticsManager.Providers.AMPLITUDE -> "Chat Survey Skipped"
            else -> null
        }
    }

    private fun takeSurvey(provider: AnalyticsProvider): String? {
        return when (provider.type()) {
            AnalyticsManager.Providers.ADOBE -> "rallyapp:button:chat:yes i would"
            AnalyticsManager.Providers.AMPLITUDE -> "Chat Survey Started"
            else -> null
        }
    }
}
