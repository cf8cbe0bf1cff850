// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: what group and open channels share: the address, name and the frozen flag.
package com.sendbird.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public abstract class BaseChannel {
    public enum ChannelType { OPEN, GROUP }

    String mUrl;
    String mName;
    String mData;
    boolean mFrozen;

    BaseChannel() {
    }

    void update(JsonElement element) {
        JsonObject o = element.getAsJsonObject();
        mUrl = User.string(o, "channel_url", mUrl);
        mName = User.string(o, "name", "");
        mData = User.string(o, "data", "");
        mFrozen = o.has("freeze") && o.get("freeze").getAsBoolean();
    }

    public String getUrl() {
        return mUrl;
    }

    public String getName() {
        return mName;
    }

    public boolean isFrozen() {
        return mFrozen;
    }

    void setFreeze(boolean frozen) {
        mFrozen = frozen;
    }
}
