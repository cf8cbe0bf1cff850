package com.calrovo.galvovan.network.infrastructure.logging.model

/**
 * Only message is required; logType defaults to SERVER_ERROR and misc to empty.
 */
data class SplunkRequest (
    // The type of log message (e.g. ERROR, etc...)
    val logType: String = "SERVER_ERROR",
    // The relevant message
    val message: String,
    // Metadata to add to the Splunk entry
    val misc: Map<String, String> = emptyMap()
)
