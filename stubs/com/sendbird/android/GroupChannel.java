// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: a group channel (a chat room): members, the last message, unread counts, typing
// members, and the sends of text and file messages over the socket.
package com.sendbird.android;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GroupChannel extends BaseChannel {
    public interface GroupChannelGetHandler {
        void onResult(GroupChannel channel, SendBirdException e);
    }

    public interface UserMessageHandler {
        void onSent(UserMessage message, SendBirdException e);
    }

    public interface FileMessageHandler {
        void onSent(FileMessage message, SendBirdException e);
    }

    public enum HiddenState { UNHIDDEN, HIDDEN_ALLOW_AUTO_UNHIDE, HIDDEN_PREVENT_AUTO_UNHIDE }

    static final ConcurrentHashMap<String, GroupChannel> sCachedChannels = new ConcurrentHashMap<>();

    final ConcurrentHashMap<String, Member> mMemberMap = new ConcurrentHashMap<>();
    final ConcurrentHashMap<String, Long> mReadReceipts = new ConcurrentHashMap<>();
    final ConcurrentHashMap<String, Long> mTypingUsers = new ConcurrentHashMap<>();
    boolean mHasBeenUpdated;
    BaseMessage mLastMessage;
    int mUnreadMessageCount;
    int mUnreadMentionCount;
    boolean mIsSuper;
    boolean mIsPublic;
    boolean mIsEphemeral;
    HiddenState mHiddenState = HiddenState.UNHIDDEN;
    Member.MemberState mMyMemberState = Member.MemberState.JOINED;
    Member.MutedState mMyMutedState = Member.MutedState.UNMUTED;
    long mInvitedAt;
    int mJoinedMemberCount;
    long mMessageOffset;

    GroupChannel(JsonElement element) {
        update(element);
    }

    @Override
    void update(JsonElement element) {
        super.update(element);
        JsonObject o = element.getAsJsonObject();
        if (o.has("members")) {
            JsonArray members = o.getAsJsonArray("members");
            mMemberMap.clear();
            for (int i = 0; i < members.size(); i++) {
                Member m = new Member(members.get(i));
                mMemberMap.put(m.getUserId(), m);
            }
        }
        if (o.has("last_message") && o.get("last_message").isJsonObject()) {
            mLastMessage = BaseMessage.build(o.getAsJsonObject("last_message"));
        }
        mUnreadMessageCount = o.has("unread_message_count") ? o.get("unread_message_count").getAsInt() : 0;
        mIsSuper = o.has("is_super") && o.get("is_super").getAsBoolean();
        mIsPublic = o.has("is_public") && o.get("is_public").getAsBoolean();
        mIsEphemeral = o.has("is_ephemeral") && o.get("is_ephemeral").getAsBoolean();
        updateJoinedMemberCount();
    }

    public static void getChannel(final String url, final GroupChannelGetHandler handler) {
        GroupChannel cached = sCachedChannels.get(url);
        if (cached != null) {
            deliver(handler, cached, null);
            return;
        }
        fetch(url, true, handler);
    }

    static void getChannelWithoutCache(String url, GroupChannelGetHandler handler) {
        fetch(url, false, handler);
    }

    private static void fetch(final String url, final boolean cache, final GroupChannelGetHandler handler) {
        APIClient.getInstance().getGroupChannel(url, new APIClient.APIClientHandler() {
            @Override
            public void onResult(JsonElement json, SendBirdException e) {
                if (e != null) {
                    deliver(handler, null, e);
                    return;
                }
                GroupChannel channel = new GroupChannel(json);
                if (cache) {
                    GroupChannel old = sCachedChannels.putIfAbsent(url, channel);
                    if (old != null) {
                        old.update(json);
                        channel = old;
                    }
                }
                deliver(handler, channel, null);
            }
        });
    }

    private static void deliver(final GroupChannelGetHandler handler, final GroupChannel channel, final SendBirdException e) {
        SendBird.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                handler.onResult(channel, e);
            }
        });
    }

    static void clearCache() {
        sCachedChannels.clear();
    }

    static void removeChannelFromCache(String url) {
        sCachedChannels.remove(url);
    }

    public List<Member> getMembers() {
        return new ArrayList<>(mMemberMap.values());
    }

    public int getUnreadMessageCount() {
        return mUnreadMessageCount;
    }

    void setUnreadMessageCount(int count) {
        mUnreadMessageCount = count;
    }

    int getUnreadMentionCount() {
        return mUnreadMentionCount;
    }

    void setUnreadMentionCount(int count) {
        mUnreadMentionCount = count;
    }

    public BaseMessage getLastMessage() {
        return mLastMessage;
    }

    void setLastMessage(BaseMessage message) {
        mLastMessage = message;
    }

    void setHiddenState(HiddenState state) {
        mHiddenState = state;
    }

    boolean isSuper() {
        return mIsSuper;
    }

    boolean isPublic() {
        return mIsPublic;
    }

    boolean isEphemeral() {
        return mIsEphemeral;
    }

    /**
     * This always returns true, ignoring any count preference the channel may have; in the
     * vendor's SDK the channel's count preference decides whether the unread message count is
     * kept.
     */
    boolean isMyUnreadMessageCountEnabled() {
        return true;
    }

    boolean isMyUnreadMentionCountEnabled() {
        return true;
    }

    Member.MemberState getMyMemberState() {
        return mMyMemberState;
    }

    void setMyMemberState(Member.MemberState state) {
        mMyMemberState = state;
    }

    void setMyMutedState(Member.MutedState state) {
        mMyMutedState = state;
    }

    void setInvitedAt(long invitedAt) {
        mInvitedAt = invitedAt;
    }

    long getMyReadTs() {
        User me = SendBird.getCurrentUser();
        Long ts = me != null ? mReadReceipts.get(me.getUserId()) : null;
        return ts != null ? ts : 0;
    }

    void addMember(Member member) {
        mMemberMap.put(member.getUserId(), member);
        updateJoinedMemberCount();
    }

    void removeMember(User user) {
        mMemberMap.remove(user.getUserId());
        mTypingUsers.remove(user.getUserId());
        updateJoinedMemberCount();
    }

    void updateJoinedMemberCount() {
        int joined = 0;
        for (Member m : mMemberMap.values()) {
            if (m.mState == Member.MemberState.JOINED) {
                joined++;
            }
        }
        mJoinedMemberCount = joined;
    }

    /** A join/leave event carries the new member counts. */
    void setMemberCount(JsonElement data, long ts) {
        JsonObject o = data.getAsJsonObject();
        if (o.has("joined_member_count")) {
            mJoinedMemberCount = o.get("joined_member_count").getAsInt();
        }
    }

    /** A hide event with "reset_history" moves the start of the history the user sees. */
    void parseMessageOffset(JsonObject event) {
        if (event.has("ts_message_offset")) {
            mMessageOffset = event.get("ts_message_offset").getAsLong();
        }
    }

    void updateReadReceipt(String userId, long ts) {
        Long old = mReadReceipts.get(userId);
        if (old == null || old < ts) {
            mReadReceipts.put(userId, ts);
        }
    }

    /** A typing member counts until a stop event, or 10 seconds without news. */
    void updateTypingStatus(User user, boolean typing) {
        if (typing) {
            mTypingUsers.put(user.getUserId(), System.currentTimeMillis());
        } else {
            mTypingUsers.remove(user.getUserId());
        }
    }

    /** Drops stale typing entries; true when any was dropped. */
    boolean invalidateTypingStatus() {
        boolean changed = false;
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Long> e : mTypingUsers.entrySet()) {
            if (now - e.getValue() > 10000) {
                mTypingUsers.remove(e.getKey());
                changed = true;
            }
        }
        return changed;
    }

    public List<User> getTypingMembers() {
        List<User> typing = new ArrayList<>();
        for (String id : mTypingUsers.keySet()) {
            Member m = mMemberMap.get(id);
            if (m != null) {
                typing.add(m);
            }
        }
        return typing;
    }

    public PreviousMessageListQuery createPreviousMessageListQuery() {
        return new PreviousMessageListQuery(this);
    }

    /** Sends READ; the service stamps the receipt and tells the other members. */
    public void markAsRead() {
        JsonObject payload = new JsonObject();
        payload.addProperty("channel_url", getUrl());
        SendBird.getInstance().sendCommand(new Command("READ", payload, true), false, null);
        mUnreadMessageCount = 0;
        mUnreadMentionCount = 0;
    }

    /** Sends MESG and returns the pending message; the handler gets the service's copy. */
    public UserMessage sendUserMessage(UserMessageParams params, final UserMessageHandler handler) {
        JsonObject payload = new JsonObject();
        payload.addProperty("channel_url", getUrl());
        payload.addProperty("message", params.mMessage);
        if (params.mCustomType != null) {
            payload.addProperty("custom_type", params.mCustomType);
        }
        if (params.mData != null) {
            payload.addProperty("data", params.mData);
        }
        final Command command = new Command("MESG", payload, true);
        final UserMessage pending = new UserMessage(pendingJson(payload));
        pending.mRequestState = UserMessage.RequestState.PENDING;
        SendBird.getInstance().sendCommand(command, false, new Command.SendCommandHandler() {
            @Override
            public void onResult(Command ack, final SendBirdException e) {
                final UserMessage sent;
                if (e == null && ack != null) {
                    sent = new UserMessage(ack.getJsonElement());
                    sent.mRequestState = UserMessage.RequestState.SUCCEEDED;
                } else {
                    sent = pending;
                    pending.mRequestState = UserMessage.RequestState.FAILED;
                }
                SendBird.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            handler.onSent(sent, e);
                        }
                    }
                });
            }
        });
        return pending;
    }

    /** Uploads the file, then sends FILE with its address; returns the pending message. */
    public FileMessage sendFileMessage(final FileMessageParams params, final FileMessageHandler handler) {
        final JsonObject payload = new JsonObject();
        payload.addProperty("channel_url", getUrl());
        payload.addProperty("name", params.mFileName != null ? params.mFileName : params.mFile.getName());
        payload.addProperty("type", params.mMimeType != null ? params.mMimeType : "application/octet-stream");
        payload.addProperty("size", params.mFileSize != null ? params.mFileSize : (int) params.mFile.length());
        if (params.mCustomType != null) {
            payload.addProperty("custom_type", params.mCustomType);
        }
        if (params.mData != null) {
            payload.addProperty("data", params.mData);
        }
        // The request id goes with the pending message too, so the app can match the sent one to it.
        payload.addProperty("req_id", Command.newRequestId());
        final FileMessage pending = new FileMessage(pendingJson(payload));
        pending.mRequestState = FileMessage.RequestState.PENDING;
        APIClient.getInstance().uploadFile(params.mFile, payload.get("name").getAsString(), payload.get("type").getAsString(),
                new APIClient.APIClientHandler() {
                    @Override
                    public void onResult(JsonElement json, SendBirdException e) {
                        if (e != null) {
                            failFile(pending, e, handler);
                            return;
                        }
                        payload.addProperty("url", json.getAsJsonObject().get("url").getAsString());
                        Command command = new Command("FILE", payload, true);
                        SendBird.getInstance().sendCommand(command, false, new Command.SendCommandHandler() {
                            @Override
                            public void onResult(Command ack, final SendBirdException e) {
                                if (e != null || ack == null) {
                                    failFile(pending, e, handler);
                                    return;
                                }
                                final FileMessage sent = new FileMessage(ack.getJsonElement());
                                sent.mRequestState = FileMessage.RequestState.SUCCEEDED;
                                SendBird.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (handler != null) {
                                            handler.onSent(sent, null);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
        return pending;
    }

    private static void failFile(final FileMessage pending, final SendBirdException e, final FileMessageHandler handler) {
        pending.mRequestState = FileMessage.RequestState.FAILED;
        SendBird.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onSent(pending, e);
                }
            }
        });
    }

    private static JsonObject pendingJson(JsonObject payload) {
        JsonObject o = payload.deepCopy();
        User me = SendBird.getCurrentUser();
        if (me != null) {
            JsonObject user = new JsonObject();
            user.addProperty("user_id", me.getUserId());
            user.addProperty("nickname", me.getNickname());
            o.add("user", user);
        }
        o.addProperty("ts", System.currentTimeMillis());
        return o;
    }
}
