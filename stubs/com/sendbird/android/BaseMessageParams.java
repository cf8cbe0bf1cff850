// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: the fields shared by the parameters of a message send.
package com.sendbird.android;

public abstract class BaseMessageParams {
    public enum MentionType { USERS, CHANNEL }

    String mData;
    String mCustomType;

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }

    public String getCustomType() {
        return mCustomType;
    }

    public void setCustomType(String customType) {
        mCustomType = customType;
    }
}
