package com.evdedex.infra.utils

/**
 * Helpers for the timings the SDK's analytics report.
 */
object AnalyticsUtils {
    /** Milliseconds from startTime (a System.currentTimeMillis value) to now. */
    @JvmStatic
    fun calculateExecutionTime(startTime: Long): Long = System.currentTimeMillis() - startTime
}
