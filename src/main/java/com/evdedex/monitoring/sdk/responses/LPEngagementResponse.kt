/*
 * Extends the SDE response with a list of engagement details. It can be built field by field or
 * directly from a parsed EngagementWithSession, which copies its page, session and visitor ids and
 * its details list.
 */
package com.evdedex.monitoring.sdk.responses

import com.evdedex.monitoring.model.EngagementDetails
import com.evdedex.monitoring.model.EngagementWithSession

class LPEngagementResponse(
    pageId: String,
    sessionId: String?,
    visitorId: String?,
    engagementDetailsList: List<EngagementDetails>?
) : LPSdeResponse(pageId, sessionId, visitorId) {

    /**
     * Readable from outside but assignable only inside this class; it may be null.
     */
    var engagementDetailsList: List<EngagementDetails>? = engagementDetailsList
        private set

    constructor(engagementWithSession: EngagementWithSession) : this(
        engagementWithSession.pageId,
        engagementWithSession.sessionId,
        engagementWithSession.visitorId,
        engagementWithSession.engagementDetailsList
    )

    override fun toString(): String {
        return "pageId=$pageId, sessionId=$sessionId, visitorId=$visitorId, engagementDetails=$engagementDetailsList"
    }
}
