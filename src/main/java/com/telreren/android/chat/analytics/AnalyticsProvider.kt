/*
 * Common contract that AnalyticsManager uses to send an event to one analytics destination; type
 * reports which destination.
 */
package com.telreren.android.chat.analytics

import java.util.HashMap

interface AnalyticsProvider {

    fun type(): AnalyticsManager.Providers

    fun track(
        event: String?,
        details: HashMap<String, Any>?,
        section: String,
        page: String
    )
}
