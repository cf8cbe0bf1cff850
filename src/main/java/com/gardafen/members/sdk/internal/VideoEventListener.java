package com.gardafen.members.sdk.internal;

/**
 * Told of the video room's events, for its log.
 */
public interface VideoEventListener {

    enum EventType {
        INFO,
        ERR
    }

    void onEvent(EventType eventType, String eventMessage);
}
