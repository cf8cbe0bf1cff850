// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: a chat user read from the service's JSON.
package com.sendbird.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class User {
    String mUserId;
    String mNickname;
    String mProfileUrl;
    long mLastSeenAt;
    boolean mIsActive = true;
    final Map<String, String> mMetaData = new HashMap<>();

    User(JsonElement element) {
        JsonObject o = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        // A message sender is nested under "user"; a LOGI reply carries the fields at the top.
        mUserId = string(o, "user_id", string(o, "guest_id", ""));
        mNickname = string(o, "nickname", "");
        mProfileUrl = string(o, "profile_url", "");
        mLastSeenAt = o.has("last_seen_at") ? o.get("last_seen_at").getAsLong() : 0;
        mIsActive = !o.has("is_active") || o.get("is_active").getAsBoolean();
        if (o.has("metadata") && o.get("metadata").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("metadata").entrySet()) {
                mMetaData.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    static String string(JsonObject o, String key, String fallback) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : fallback;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getProfileUrl() {
        return mProfileUrl;
    }

    public long getLastSeenAt() {
        return mLastSeenAt;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public Map<String, String> getMetaData() {
        return mMetaData;
    }

    void updatePropertiesByUser(User user) {
        mNickname = user.mNickname;
        mProfileUrl = user.mProfileUrl;
        mMetaData.putAll(user.mMetaData);
    }
}
