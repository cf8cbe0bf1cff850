package com.evdedex.infra.analytics

import com.evdedex.infra.analytics.events.LPAnalyticsFacade

/**
 * The SDK's analytics: one service, and the facade of the SDK API calls over it.
 */
object LPAnalytics {
    @JvmStatic
    val service = AnalyticsService()

    @JvmField
    val EvdeDex = LPAnalyticsFacade(service)
}
