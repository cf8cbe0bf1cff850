/*
 * Contract for analytics backends: accept tracked events and expose a session id.
 */
package com.calrovo.galvovan.analytic.interactor.core

interface AnalyticService {
    fun event(event: TrackedEvent)
    val sessionId: Long
}
