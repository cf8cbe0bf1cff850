/*
 * Every method has an empty default body, so an implementation overrides only the calls it
 * supports and the rest are silent no-ops.
 */
package com.calrovo.galvovan.analytic.interactor.gateway

import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent

interface AnalyticsGateway {
    fun logEvent(event: TrackedEvent) {}
    fun onActivityResume() {}
    fun onActivityPause() {}

    fun trackAction(actionTag: String, contextVariables: Map<String, String>?) {}
    fun trackPage(pageTag: String, contextVariables: Map<String, String>?) {}

    fun uploadEvents() {}

    companion object {
        /**
         * Overrides nothing, so every call on it does nothing.
         */
        val DO_NOTHING_GATEWAY = object : AnalyticsGateway {}
    }
}
