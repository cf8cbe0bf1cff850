/*
 * Optional page id, entry points and engagement attributes; every field defaults to null.
 */
package com.evdedex.monitoring.sdk

import org.json.JSONArray

data class MonitoringParams(
    val pageId: String? = null,
    val entryPoints: JSONArray? = null,
    val engagementAttributes: JSONArray? = null
)
