package com.calrovo.galvovan.analytic.interactor.core

import com.calrovo.galvovan.analytic.interactor.AnalyticsConstants
import com.calrovo.galvovan.analytic.interactor.AnalyticsContext
import com.calrovo.galvovan.analytic.interactor.core.properties.PageNavInfo
import com.calrovo.galvovan.analytic.interactor.gateway.AnalyticsGateway
import com.calrovo.galvovan.sharedpreferences.FeatureFlagsMemoryPref
import java.util.TreeMap

open class BasicAnalyticsFacade(
    private val adobeGateway: AnalyticsGateway,
    private var amplitudeGateway: AnalyticsGateway,
    private val featureFlagsMemoryPref: FeatureFlagsMemoryPref,
) : AbstractAnalyticsFacade() {

    companion object

    /**
     * Built once at construction. getValue throws if any every-call name has no entry in
     * CONTEXT_VARIABLE_MAP.
     */
    private val defaultContextVariables: Map<String, AnalyticsContext> = createDefaultContextVariables()

    private fun createDefaultContextVariables(): Map<String, AnalyticsContext> = sortedMapOf(
        *AnalyticsConstants.VARIABLE_NAMES_ON_EVERY_CALL
            .map { it to AnalyticsConstants.CONTEXT_VARIABLE_MAP.getValue(it) }.toTypedArray()
    )

    /**
     * The flag is read on every call, so toggling amplitudeEnabled takes effect without rebuilding
     * the facade. When it is off, calls go to DO_NOTHING_GATEWAY.
     */
    private val amplitudeGatewayProxy: AnalyticsGateway
        get() = if (featureFlagsMemoryPref.amplitudeEnabled) amplitudeGateway else AnalyticsGateway.DO_NOTHING_GATEWAY

    override fun collectAnalyticsLifecycleData() = adobeGateway.onActivityResume()

    override fun pauseCollectingAnalyticsLifecycleData() = adobeGateway.onActivityPause()

    override fun trackAction(action: String, contextValue: String) =
        adobeGateway.trackAction(action, contextDataFromAction(action, contextValue))

    override fun trackPageShown(pageTag: String) {
        // Empty tags and a repeat of the last tracked page are skipped. Showing the same page
        // twice in a row therefore tracks it once.
        if (!shouldTrackPage(pageTag)) return

        adobeGateway.trackPage(pageTag, contextDataFromPage(pageTag))
        // This is set only after trackPage returns, so if that call throws, the tag is still
        // eligible next time.
        PageNavInfo.lastPageRendered = pageTag
    }

    private fun shouldTrackPage(pageTag: String) =
        pageTag.isNotEmpty() && pageTag != PageNavInfo.lastPageRendered

    private fun contextDataFromAction(action: String, value: String): Map<String, String> =
        TreeMap<String, String>().apply {
            // pageTag stays at its default "" for actions.
            accumulateContextVariableValues(contextVariablesForAction(action), target = this)

            // This is written after the accumulated values, so the caller's value overrides any
            // context variable with the same name.
            val variableName = contextVariableNameFor(action)
            put(variableName, value)
        }

    /**
     * The variable name used by Adobe for a given action.
     */
    private fun contextVariableNameFor(action: String): String =
        AnalyticsConstants.ACTION_TO_VARIABLE_NAME_MAP.getValue(action)

    /**
     * Returns a map of key-value pairs for context variables describing the
     * application state in this type of page.
     *
     * The given [pageTag] is used as a key into
     * [AnalyticsConstants.VARIABLE_NAMES_BY_PAGE_MAP] to find the context
     * variables relevant to the page.
     */
    private fun contextDataFromPage(pageTag: String): Map<String, String> =
        TreeMap<String, String>().apply {
            accumulateContextVariableValues(
                contextVariablesForPage(pageTag),
                target = this, pageTag
            )
        }

    /**
     * Takes a map where the key is a context variable name and the value is an
     * [AnalyticsContext] object responsible for determining the current string
     * value of the variable. Inserts the key-value pairs into the target map.
     */
    protected open fun accumulateContextVariableValues(
        source: Map<String, AnalyticsContext>,
        target: MutableMap<String, String>,
        pageTag: String = ""
    ) = source.entries
        .forEach { entry -> target[entry.key] = entry.extractContextVariableValue(pageTag) }

    /**
     * Resolves the current string value of the context variable in this map entry.
     */
    private fun Map.Entry<String, AnalyticsContext>.extractContextVariableValue(pageTag: String): String =
        value.valueFrom(pageTag)

    /**
     * Returns a list of all variable names that should be hooked up to analytics
     * events strictly because they are an action event.
     */
    private fun contextVariableNamesForAction(action: String): List<String> =
        ArrayList<String>().apply {
            addAll(AnalyticsConstants.VARIABLE_NAMES_ON_EVERY_CALL)
            // getValue throws NoSuchElementException for an action missing from
            // VARIABLE_NAMES_BY_ACTION_MAP.
            addAll(AnalyticsConstants.VARIABLE_NAMES_BY_ACTION_MAP.getValue(action))
        }

    /**
     * Returns a list of all variable names that should be hooked up to analytics
     * events strictly because they are a page navigation event.
     */
    private fun contextVariableNamesForPage(pageTag: String): List<String> =
        ArrayList<String>().apply {
            addAll(AnalyticsConstants.VARIABLE_NAMES_ON_EVERY_CALL)
            // Throws for any tag missing from VARIABLE_NAMES_BY_PAGE_MAP, so every page reaching
            // this point must be listed there.
            addAll(AnalyticsConstants.VARIABLE_NAMES_BY_PAGE_MAP.getValue(pageTag))
        }

    /**
     * Returns a map of AnalyticsContext objects needed to create an action event.
     * The AnalyticsContext objects know how to convert specific state into strings.
     */
    private fun contextVariablesForAction(action: String): Map<String, AnalyticsContext> =
        sortedMapOf<String, AnalyticsContext>().apply {
            putAll(defaultContextVariables)

            // The later putAll wins, so mapped names replace the defaults with the same key.
            putAll(contextVariableNamesForAction(action)
                .map { it to AnalyticsConstants.CONTEXT_VARIABLE_MAP.getValue(it) })
            // The fixed entries go last, so they override any mapped variable of the same name.
            put("dl.event.eventInfo.type", AnalyticsContext { "action" })
            put("general.actionName", AnalyticsContext { action })
        }

    /**
     * Returns a map of AnalyticsContext objects needed to create a page navigation
     * event. The AnalyticsContext objects know how to convert specific state into
     * strings.
     */
    private fun contextVariablesForPage(pageTag: String): Map<String, AnalyticsContext> {
        val sortedMap = sortedMapOf<String, AnalyticsContext>()

        sortedMap.putAll(defaultContextVariables)

        sortedMap.putAll(contextVariableNamesForPage(pageTag).map {
            it to AnalyticsConstants.CONTEXT_VARIABLE_MAP.getValue(it)
        })

        // Added last, so the page type always overrides a mapped variable with this key.
        sortedMap.put("dl.event.eventInfo.type", AnalyticsContext { "pageNav" })
        return sortedMap
    }

    override fun event(event: TrackedEvent?, adobeEvent: AdobeEvent?) {
        // Null events are dropped. This facade never reads adobeEvent.
        if (event == null) return

        handleEvent(event)

        // Counts every non-null event, even when Amplitude is disabled. Each event that brings the
        // count to 15 or more requests an upload.
        if (pendingEventsCounter.incrementAndGet() >= AMPLITUDE_UPLOAD_SIZE) {
            handleUpload()
        }
    }

    /**
     * Open so subclasses can change where events and uploads are sent.
     */
    protected open fun handleEvent(event: TrackedEvent) {
        amplitudeGatewayProxy.logEvent(event)
    }

    protected open fun handleUpload() {
        amplitudeGatewayProxy.uploadEvents()
    }
}
