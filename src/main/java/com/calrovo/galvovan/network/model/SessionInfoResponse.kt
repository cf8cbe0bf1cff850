/*
 * Session info response whose only field is a RallyId.
 */
package com.calrovo.galvovan.network.model

data class SessionInfoResponse(
    val rallyId: RallyId
)
