/*
 * Passes each event to handleEvent and calls handleUpload every maxPendingEvents events, which is
 * 15 by default.
 */
package com.calrovo.galvovan.analytic.interactor.core

import java.util.concurrent.atomic.AtomicInteger

abstract class AbstractAnalyticService(
    private val maxPendingEvents: Int = DEFAULT_MAX_PENDING_EVENTS
) : AnalyticService {

    companion object {
        private const val DEFAULT_MAX_PENDING_EVENTS = 15
    }

    private val pendingEventsCounter = AtomicInteger(0)

    protected abstract fun handleEvent(event: TrackedEvent)

    override fun event(event: TrackedEvent) {
        handleEvent(event)

        // With the default, the 15th event resets the counter to 0 and uploads.
        if (pendingEventsCounter.incrementAndGet() >= maxPendingEvents) {
            pendingEventsCounter.set(0)
            upload()
        }
    }

    protected abstract fun handleUpload()

    open fun upload() {
        handleUpload()
    }
}
