// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: a message posted by the service (no sender).
package com.sendbird.android;

import com.google.gson.JsonElement;

public class AdminMessage extends BaseMessage {
    private final boolean mSilent;

    AdminMessage(JsonElement element) {
        super(element);
        mSilent = element.getAsJsonObject().has("silent") && element.getAsJsonObject().get("silent").getAsBoolean();
    }

    boolean isSilent() {
        return mSilent;
    }
}
