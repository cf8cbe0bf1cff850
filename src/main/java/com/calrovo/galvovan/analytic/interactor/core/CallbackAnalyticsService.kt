/*
 * Forwards each event to the callbacks held by GalvovanAnalyticInteractor. Events that carry
 * trigger properties reach the trigger callback first. A callback that is null is skipped, and the
 * session id is fixed at 1.
 */
package com.calrovo.galvovan.analytic.interactor.core

import com.calrovo.galvovan.analytic.interactor.GalvovanAnalyticInteractor

class CallbackAnalyticsService() : AnalyticService {
    override fun event(event: TrackedEvent) {
        event.triggerProperties?.let {
            GalvovanAnalyticInteractor.triggerCallback?.invoke(CombinedAnalyticTrigger(it, null))
        }
        GalvovanAnalyticInteractor.eventCallback?.invoke(CombinedAnalyticEvent(event, null))
    }

    override val sessionId: Long
        get() = 1L
}
