// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: a text message.
package com.sendbird.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class UserMessage extends BaseMessage {
    public enum RequestState { NONE, PENDING, FAILED, SUCCEEDED }

    Sender mSender;
    RequestState mRequestState = RequestState.NONE;

    UserMessage(JsonElement element) {
        super(element);
        JsonObject o = element.getAsJsonObject();
        mSender = o.has("user") ? new Sender(o.get("user")) : null;
    }

    public Sender getSender() {
        return mSender;
    }

    public RequestState getRequestState() {
        return mRequestState;
    }
}
