/*
 * Carries the page, session and visitor ids returned by a monitoring request. sessionId and
 * visitorId may be null, while pageId is non-null and can only be reassigned inside the class.
 */
package com.evdedex.monitoring.sdk.responses

import com.evdedex.monitoring.model.EngagementWithSession

open class LPSdeResponse(pageId: String, val sessionId: String?, val visitorId: String?) {
    var pageId: String = pageId
        private set

    constructor(engagementWithSession: EngagementWithSession) : this(
        engagementWithSession.pageId,
        engagementWithSession.sessionId,
        engagementWithSession.visitorId
    )

    override fun toString(): String {
        return "pageId=$pageId, sessionId=$sessionId, visitorId=$visitorId"
    }
}
