/*
 * Holds one query row: its start time, step count and distance.
 */
package com.calrovo.galvovan.samsunghealth.client

internal data class QueryResultEntry(
    val startTime: Long,
    val stepCount: Int,
    val distance: Float,
)
