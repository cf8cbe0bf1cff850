/*
 * Holds a nullable list of sleep sessions, whose entries may also be null, and a nullable error
 * message.
 */
package com.calrovo.galvovan.googlefit.client

public data class GoogleFitSleepQueryResult(
    val list: List<SleepSession?>?,
    val errorMessage: String?,
)
