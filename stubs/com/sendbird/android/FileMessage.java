// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: a file message: the file is uploaded first, the message carries its address.
package com.sendbird.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FileMessage extends BaseMessage {
    public enum RequestState { NONE, PENDING, FAILED, SUCCEEDED }

    Sender mSender;
    RequestState mRequestState = RequestState.NONE;
    String mUrl;
    String mName;
    String mType;
    int mSize;

    FileMessage(JsonElement element) {
        super(element);
        JsonObject o = element.getAsJsonObject();
        mSender = o.has("user") ? new Sender(o.get("user")) : null;
        JsonObject file = o.has("file") ? o.getAsJsonObject("file") : o;
        mUrl = User.string(file, "url", "");
        mName = User.string(file, "name", "");
        mType = User.string(file, "type", "");
        mSize = file.has("size") ? file.get("size").getAsInt() : 0;
    }

    public Sender getSender() {
        return mSender;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public int getSize() {
        return mSize;
    }

    public RequestState getRequestState() {
        return mRequestState;
    }
}
