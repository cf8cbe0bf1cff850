/*
 * Holds video session credentials that cannot be changed after construction. parse builds an
 * instance only when apiKey, sessionId and token are all non-empty, and returns null otherwise. It
 * also copies an optional jwt into conferenceJWT.
 */
package com.gardafen.members.sdk.internal;

import org.json.JSONObject;

public class VideoAuthDetails {

    public String getTokboxApiKey() {
        return tokboxApiKey;
    }

    public String getTokboxSessionId() {
        return tokboxSessionId;
    }

    public String getTokboxToken() {
        return tokboxToken;
    }

    /**
     * Null when built with the public three-argument constructor. When built through parse, it is
     * an empty string if the payload has no jwt.
     */
    public String getConferenceJWT() {
        return conferenceJWT;
    }

    private String tokboxApiKey;
    private String tokboxSessionId;
    private String tokboxToken;
    private String conferenceJWT;

    public VideoAuthDetails(String apiKey, String sessionId, String token) {
        this.tokboxApiKey = apiKey;
        this.tokboxSessionId = sessionId;
        this.tokboxToken = token;
    }

    private VideoAuthDetails(String apiKey, String sessionId, String token, JSONObject payload) {
        this(apiKey, sessionId, token);
        this.conferenceJWT = payload.optString("jwt");
    }

    public static VideoAuthDetails parse(JSONObject payload) {
        String apiKey = payload.optString("apiKey");
        String sessionId = payload.optString("sessionId");
        String token = payload.optString("token");

        // For example, a payload with apiKey and sessionId but no token yields null, so callers
        // must check the result.
        if (apiKey.isEmpty() || sessionId.isEmpty() || token.isEmpty()) return null;

        return new VideoAuthDetails(apiKey, sessionId, token, payload);
    }
}
