/*
 * Holds a named timestamp as an immutable value with data-class equality.
 */
package com.dynatrace.android.agent.model

data class AppStartMeasurement(
    val name: String,
    val timestamp: Long,
)
