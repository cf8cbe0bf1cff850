/*
 * Hands events to caller-supplied callbacks and reports session id one. A null callback is
 * skipped, and the event callback runs on every call, even when both arguments are null.
 */
package com.calrovo.galvovan.analytic.interactor.core

class CallbackAnalyticsFacade(
    private val eventCallback: ((CombinedAnalyticEvent) -> Unit)?,
    private val triggerCallback: ((CombinedAnalyticTrigger) -> Unit)?,
) : AnalyticsFacade {

    override val sessionId: Long
        get() = 1L

    override fun event(event: TrackedEvent?, adobeEvent: AdobeEvent?) {
        // The trigger callback fires only if either side carries trigger data.
        if (event?.triggerProperties != null || adobeEvent?.adobeTriggerEvent != null) {
            triggerCallback?.invoke(
                CombinedAnalyticTrigger(
                    event?.triggerProperties,
                    adobeEvent?.adobeTriggerEvent
                )
            )
        }

        eventCallback?.invoke(CombinedAnalyticEvent(event, adobeEvent?.adobePageEvent))
    }
}
