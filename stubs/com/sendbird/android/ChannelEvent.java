// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: a channel system event (SYEV): a numeric category, the channel and its data.
package com.sendbird.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ChannelEvent {
    final JsonObject obj;

    ChannelEvent(JsonElement element) {
        obj = element.getAsJsonObject();
    }

    int getCategory() {
        return obj.has("cat") ? obj.get("cat").getAsInt() : 0;
    }

    String getChannelUrl() {
        return User.string(obj, "channel_url", "");
    }

    JsonElement getData() {
        return obj.has("data") ? obj.get("data") : new JsonObject();
    }

    long getTs() {
        return obj.has("ts") ? obj.get("ts").getAsLong() : 0;
    }

    boolean isGroupChannel() {
        return "group".equals(User.string(obj, "channel_type", "group"));
    }

    boolean isOpenChannel() {
        return "open".equals(User.string(obj, "channel_type", "group"));
    }
}
