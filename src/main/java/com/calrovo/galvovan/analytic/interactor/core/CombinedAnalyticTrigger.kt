/*
 * Holds one optional Amplitude trigger and one optional Adobe trigger.
 */
package com.calrovo.galvovan.analytic.interactor.core

data class CombinedAnalyticTrigger(
    val amplitudeTrigger: TrackedEvent.TriggerProperties?,
    val adobeTrigger: AdobeTriggerEvent?
)
