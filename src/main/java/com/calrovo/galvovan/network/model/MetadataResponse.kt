/*
 * Wraps a single activity identifier held as an ActivityIdResponse.
 */
package com.calrovo.galvovan.network.model

data class MetadataResponse(
    val activityId: ActivityIdResponse
)
