/*
 * Builds a typed event object for each chat analytics action and sends it to Adobe, Amplitude or
 * both. Both providers are created once from the configuration's callbacks. The private track step
 * picks providers from the event's Providers value and asks the event for a name and details for
 * each provider. It then passes these, with the section and page names, to that provider.
 */
package com.telreren.android.chat.analytics

import com.telreren.android.chat.analytics.events.AgentJoinedEvent
import com.telreren.android.chat.analytics.events.AttachmentSubmittedEvent
import com.telreren.android.chat.analytics.events.ChatFirstMessageEvent
import com.telreren.android.chat.analytics.events.ChatOpenedEvent
import com.telreren.android.chat.analytics.events.ClosePressedEvent
import com.telreren.android.chat.analytics.events.RoutingPressedEvent
import com.telreren.android.chat.analytics.events.SurveyLoadedEvent
import com.telreren.android.chat.analytics.events.SurveyQuestionEvent
import com.telreren.android.chat.analytics.events.TranscriptDownloadEvent
import com.telreren.android.chat.bundle.ChatLibraryConfiguration

/**
 * Central manager of publishing analytics through multiple providers based on [ChatLibraryConfiguration]
 */
class AnalyticsManager(private val chatLibraryConfiguration: ChatLibraryConfiguration) {
    /**
     * Both providers are created even when the configuration's callback is null; such a provider
     * then does nothing on track.
     */
    private val adobe: AnalyticsProvider = AdobeAnalyticsProvider(chatLibraryConfiguration.logAnalyticsToAdobe)
    private val amplitude: AnalyticsProvider = AmplitudeAnalyticsProvider(chatLibraryConfiguration.logAnalyticsToAmplitude)

    // region CHAT
    fun routingPressed(routingTitle: String, section: Section = Section.CHAT, page: Page = Page.CHAT, providers: Providers = Providers.ALL) {
        track(RoutingPressedEvent(routingTitle, section, page, providers))
    }

    fun chatOpened(section: Section = Section.CHAT, page: Page = Page.CHAT, providers: Providers = Providers.ALL) {
        track(ChatOpenedEvent(section, page, providers))
    }

    fun closePressed(section: Section = Section.CHAT, page: Page = Page.CHAT, providers: Providers = Providers.ALL) {
        track(ClosePressedEvent(section, page, providers))
    }

    fun agentJoined(providers: Providers = Providers.ALL) {
        track(AgentJoinedEvent(providers))
    }

    /**
     * Unlike most actions here, survey-loaded, attachment, first-message and transcript tracking
     * have no default, so the caller must choose providers.
     */
    fun surveyLoaded(providers: Providers) {
        track(SurveyLoadedEvent(providers))
    }

    fun surveyQuestion(takeSurvey: Boolean, providers: Providers = Providers.ALL) {
        track(SurveyQuestionEvent(takeSurvey, providers))
    }

    fun attachmentSubmitted(providers: Providers) {
        track(AttachmentSubmittedEvent(providers))
    }

    fun chatFirstMessageSent(providers: Providers) {
        track(ChatFirstMessageEvent(providers))
    }

    fun transcriptDownloaded(providers: Providers) {
        track(TranscriptDownloadEvent(providers))
    }
    // endregion

    private fun getProviders(providers: Providers): List<AnalyticsProvider> {
        // ALL yields Adobe then Amplitude, which is the order in which they receive each event.
        return when (providers) {
            Providers.ALL -> listOfNotNull(adobe, amplitude)
            Providers.ADOBE -> listOfNotNull(adobe)
            Providers.AMPLITUDE -> listOfNotNull(amplitude)
            else -> emptyList()
        }
    }

    private fun track(event: AnalyticsEvent) {
        val provs = getProviders(event.providers)
        provs.forEach {
            // Formatting is repeated for each provider, so one event may yield a different name
            // and details for Adobe than for Amplitude; a null name is still forwarded.
            val formattedEvent = event.formatEvent(it)
            val details = event.getDetails(it)

            // Section and page are sent as their string names; for example, Page.SURVEY arrives as
            // survey.
            it.track(
                formattedEvent, details, event.section.sectionName,
                event.page.pageName
            )
        }
    }

    enum class Section(val sectionName: String) {
        CHAT("chat")
    }

    /**
     * pageName is the value providers receive, and Adobe also builds its page name from it.
     */
    enum class Page(val pageName: String) {
        CHAT("chat"),
        SURVEY("survey")
    }

    /**
     * Selects the destination of an event; ALL sends it to both providers.
     */
    enum class Providers {
        ADOBE, AMPLITUDE, ALL
    }
}
