// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: a message of a channel, read from the service's JSON.
package com.sendbird.android;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessage {
    long mMessageId;
    String mRequestId;
    long mCreatedAt;
    long mUpdatedAt;
    String mChannelUrl;
    String mChannelType;
    String mMessage;
    String mCustomType;
    String mData;
    BaseMessageParams.MentionType mMentionType = BaseMessageParams.MentionType.USERS;
    final List<String> mMentionedUserIds = new ArrayList<>();

    BaseMessage(JsonElement element) {
        JsonObject o = element.getAsJsonObject();
        mMessageId = o.has("msg_id") ? o.get("msg_id").getAsLong() : 0;
        mRequestId = User.string(o, "req_id", "");
        mCreatedAt = o.has("ts") ? o.get("ts").getAsLong() : System.currentTimeMillis();
        mUpdatedAt = o.has("updated_at") ? o.get("updated_at").getAsLong() : 0;
        mChannelUrl = User.string(o, "channel_url", "");
        mChannelType = User.string(o, "channel_type", "group");
        mMessage = User.string(o, "message", "");
        mCustomType = User.string(o, "custom_type", "");
        mData = User.string(o, "data", "");
        if ("channel".equals(User.string(o, "mention_type", "users"))) {
            mMentionType = BaseMessageParams.MentionType.CHANNEL;
        }
        if (o.has("mentioned_users") && o.get("mentioned_users").isJsonArray()) {
            JsonArray users = o.getAsJsonArray("mentioned_users");
            for (int i = 0; i < users.size(); i++) {
                mMentionedUserIds.add(new User(users.get(i)).getUserId());
            }
        }
    }

    /** Builds the message of the kind the frame's "type" names (MESG, FILE, ADMM). */
    static BaseMessage build(JsonObject o) {
        String type = User.string(o, "type", "MESG");
        if ("FILE".equals(type)) {
            FileMessage m = new FileMessage(o);
            m.mRequestState = FileMessage.RequestState.SUCCEEDED;
            return m;
        } else if ("ADMM".equals(type) || "BRDM".equals(type)) {
            return new AdminMessage(o);
        }
        UserMessage m = new UserMessage(o);
        m.mRequestState = UserMessage.RequestState.SUCCEEDED;
        return m;
    }

    public long getMessageId() {
        return mMessageId;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }

    public String getChannelUrl() {
        return mChannelUrl;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getCustomType() {
        return mCustomType;
    }

    public String getData() {
        return mData;
    }

    public boolean isGroupChannel() {
        return "group".equals(mChannelType);
    }

    public boolean isOpenChannel() {
        return "open".equals(mChannelType);
    }

    BaseMessageParams.MentionType getMentionType() {
        return mMentionType;
    }

    List<String> getMentionedUserIds() {
        return mMentionedUserIds;
    }

    /** True when someone other than the current user mentions the current user or the channel. */
    boolean isMentionedFromSomeoneToMe(Sender sender) {
        User me = SendBird.getCurrentUser();
        if (me == null || (sender != null && me.getUserId().equals(sender.getUserId()))) {
            return false;
        }
        return mMentionType == BaseMessageParams.MentionType.CHANNEL || mMentionedUserIds.contains(me.getUserId());
    }
}
