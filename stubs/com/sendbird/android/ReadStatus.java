// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: a read receipt: who read which channel, and when.
package com.sendbird.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ReadStatus {
    private final User mReader;
    private final long mTimestamp;
    private final String mChannelUrl;

    ReadStatus(JsonElement element) {
        JsonObject o = element.getAsJsonObject();
        mReader = new User(o.get("user"));
        mTimestamp = o.has("ts") ? o.get("ts").getAsLong() : 0;
        mChannelUrl = User.string(o, "channel_url", "");
    }

    User getReader() {
        return mReader;
    }

    long getTimestamp() {
        return mTimestamp;
    }

    String getChannelUrl() {
        return mChannelUrl;
    }
}
