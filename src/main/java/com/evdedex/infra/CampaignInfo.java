/*
 * Holds the campaign, engagement and monitoring ids a conversation is opened with. Construction
 * checks the ids once, so every instance that exists has both of them; the other three values may
 * be null.
 */
package com.evdedex.infra;

/**
 * The campaign and engagement a conversation is opened for, with the monitoring session that found
 * them. Both ids are needed.
 */
public class CampaignInfo {
    private final Long campaignId;
    private final Long engagementId;
    private final String contextId;
    private final String sessionId;
    private final String visitorId;

    /**
     * Null is checked only for the two Long ids. A null contextId, sessionId or visitorId is
     * stored as given.
     */
    public CampaignInfo(Long campaignId, Long engagementId, String contextId, String sessionId, String visitorId) throws BadArgumentException {
        if (campaignId == null || engagementId == null) {
            throw new BadArgumentException("campaignId and engagementId must not be null");
        }
        this.campaignId = campaignId;
        this.engagementId = engagementId;
        this.contextId = contextId;
        this.sessionId = sessionId;
        this.visitorId = visitorId;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public Long getEngagementId() {
        return engagementId;
    }

    public String getContextId() {
        return contextId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVisitorId() {
        return visitorId;
    }

    @Override
    public String toString() {
        // The text shows only campaignId, engagementId and contextId; sessionId and visitorId are
        // left out of it.
        return "CampaignInfo{campaignId=" + campaignId + ", engagementId=" + engagementId + ", contextId=" + contextId + "}";
    }
}
