/*
 * Analytics backends must implement event and sessionId, while action, lifecycle and page hooks do
 * nothing by default.
 */
package com.calrovo.galvovan.analytic.interactor.core

interface AnalyticsFacade {

    fun event(event: TrackedEvent?, adobeEvent: AdobeEvent?)
    val sessionId: Long

    fun trackAction(action: String, contextValue: String) {}
    fun collectAnalyticsLifecycleData() {}
    fun pauseCollectingAnalyticsLifecycleData() {}
    fun trackPageShown(pageTag: String) {}
}
