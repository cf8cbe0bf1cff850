/*
 * Functional interface that maps a tracked tag to a string value, so a lambda can implement it.
 */
package com.calrovo.galvovan.analytic.interactor

fun interface AnalyticsContext {

    fun valueFrom(trackedTag: String): String
}
