/*
 * Parses a monitoring answer body in the constructor. A body that is not a JSON object makes
 * JSONObject throw, and BaseMonitoringRequest turns that into RESPONSE_ERROR.
 */
package com.evdedex.monitoring.model

import org.json.JSONObject

/**
 * A monitoring answer: the page, session and visitor ids, and the engagements offered (null when
 * the answer has no "engagementDetails").
 */
class EngagementWithSession(response: String) {
    val pageId: String
    val sessionId: String?
    val visitorId: String?
    val engagementDetailsList: List<EngagementDetails>?

    init {
        val json = JSONObject(response)
        pageId = json.optString("pageId")
        // Missing or empty ids become null. GetEngagementRequest copies them into the cache as
        // they are, so null clears the cached id.
        sessionId = json.optString("sessionId").ifEmpty { null }
        visitorId = json.optString("visitorId").ifEmpty { null }
        engagementDetailsList = json.optJSONArray("engagementDetails")?.let { array ->
            (0 until array.length()).map { array.getJSONObject(it) }.map {
                // campaignId and engagementId are required: getString throws when either is
                // missing, which fails the whole answer.
                EngagementDetails(
                    it.getString("campaignId"),
                    it.getString("engagementId"),
                    it.optString("contextId").ifEmpty { null },
                    if (it.has("engagementRevision")) it.getInt("engagementRevision") else null,
                    it.optString("conversationState").ifEmpty { null }
                )
            }
        }
    }
}
