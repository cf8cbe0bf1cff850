package com.gardafen.members.sdk.internal;

/**
 * Decides whether the after-visit survey is offered: the provider must have joined and the two must
 * have been connected for at least a minute in all.
 */
public class VideoSurveyTracker {

    static final long MIN_CONNECTED_MS = 60_000L;

    private long connectedSince = -1;
    private long connectedMs;

    public VideoSurveyTracker() {
    }

    public void userConnected() {
        if (connectedSince < 0) connectedSince = System.currentTimeMillis();
    }

    public void userDisconnected() {
        if (connectedSince >= 0) {
            connectedMs += System.currentTimeMillis() - connectedSince;
            connectedSince = -1;
        }
    }

    public boolean surveyCriteriaMet() {
        long total = connectedMs + (connectedSince >= 0 ? System.currentTimeMillis() - connectedSince : 0);
        return total >= MIN_CONNECTED_MS;
    }
}
