/*
 * Builds a log entry from a message and SplunkMisc details; logType is "SERVER_ERROR" unless the
 * caller passes another value.
 */
package com.calrovo.galvovan.network.model

data class SplunkRequest(
    val logType: String = "SERVER_ERROR",
    val message: String,
    val misc: SplunkMisc
)
