/*
 * Names the survey-loaded event; its page is SURVEY rather than CHAT. Adobe returns null and every
 * other provider gets the lowercase label "survey".
 */
package com.telreren.android.chat.analytics.events

import com.telreren.android.chat.analytics.AnalyticsEvent
import com.telreren.android.chat.analytics.AnalyticsManager
import com.telreren.android.chat.analytics.AnalyticsProvider

class SurveyLoadedEvent(providers: AnalyticsManager.Providers) :
        AnalyticsEvent(AnalyticsManager.Section.CHAT, AnalyticsManager.Page.SURVEY, providers) {

    override fun formatEvent(provider: AnalyticsProvider): String? {
        return when {
            provider.type() == AnalyticsManager.Providers.ADOBE -> null
            else -> "survey"
        }
    }
}
