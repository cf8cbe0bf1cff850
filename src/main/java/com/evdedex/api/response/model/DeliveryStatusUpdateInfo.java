package com.evdedex.api.response.model;

import org.json.JSONArray;

/**
 * What a consumer's message carries besides its text: the metadata sent with it (e.g. the slot a
 * confirmed appointment names).
 */
public class DeliveryStatusUpdateInfo {
    private final JSONArray metadata;

    public DeliveryStatusUpdateInfo(JSONArray metadata) {
        this.metadata = metadata;
    }

    public JSONArray getMetadata() {
        return metadata;
    }
}
