package com.evdedex.infra.analytics

import com.evdedex.infra.log.LPLog

/**
 * Keeps the SDK's tracked events, stamped with the current brand, in the order they happened (the
 * last MAX_EVENTS), and logs each one.
 */
class AnalyticsService {
    private var brandId: String? = null
    private val events = ArrayDeque<Pair<String?, AnalyticsEvent>>()

    @Synchronized
    fun setBrandId(brandId: String?) {
        this.brandId = brandId
    }

    @Synchronized
    fun logUserEvent(event: AnalyticsEvent) {
        events.addLast(brandId to event)
        if (events.size > MAX_EVENTS) events.removeFirst()
        LPLog.d("AnalyticsService", "[$brandId] $event")
    }

    /** The events kept, oldest first. */
    @Synchronized
    fun getEvents(): List<AnalyticsEvent> = events.map { it.second }

    private companion object {
        const val MAX_EVENTS = 200
    }
}
