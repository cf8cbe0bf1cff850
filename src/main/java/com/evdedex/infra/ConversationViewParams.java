package com.evdedex.infra;

import com.evdedex.infra.model.LPWelcomeMessage;

/**
 * What a shown conversation is opened with: the campaign it belongs to and its welcome message.
 */
public class ConversationViewParams {
    private CampaignInfo campaignInfo;
    private LPWelcomeMessage lpWelcomeMessage;

    public ConversationViewParams setCampaignInfo(CampaignInfo campaignInfo) {
        this.campaignInfo = campaignInfo;
        return this;
    }

    public CampaignInfo getCampaignInfo() {
        return campaignInfo;
    }

    public ConversationViewParams setLpWelcomeMessage(LPWelcomeMessage lpWelcomeMessage) {
        this.lpWelcomeMessage = lpWelcomeMessage;
        return this;
    }

    public LPWelcomeMessage getLpWelcomeMessage() {
        return lpWelcomeMessage;
    }
}
