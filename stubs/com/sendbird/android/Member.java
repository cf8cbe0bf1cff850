// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: a member of a group channel.
package com.sendbird.android;

import com.google.gson.JsonElement;

public class Member extends User {
    public enum MemberState { NONE, JOINED, INVITED }

    public enum MutedState { UNMUTED, MUTED }

    MemberState mState = MemberState.JOINED;
    MutedState mMutedState = MutedState.UNMUTED;
    boolean mIsBlockedByMe;
    boolean mIsBlockingMe;

    Member(JsonElement element) {
        super(element);
        if (element != null && element.isJsonObject() && element.getAsJsonObject().has("state")) {
            mState = "invited".equals(element.getAsJsonObject().get("state").getAsString())
                    ? MemberState.INVITED : MemberState.JOINED;
        }
    }

    void setIsBlockedByMe(boolean blocked) {
        mIsBlockedByMe = blocked;
    }

    void setIsBlockingMe(boolean blocking) {
        mIsBlockingMe = blocking;
    }

    void updatePropertiesBySender(Sender sender) {
        updatePropertiesByUser(sender);
    }

    void setState(MemberState state) {
        mState = state;
    }

    void setMutedState(MutedState state) {
        mMutedState = state;
    }
}
