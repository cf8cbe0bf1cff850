// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: pages back through a channel's messages, newest page first.
package com.sendbird.android;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each load asks the API for up to limit messages before the oldest timestamp seen so far, then
 * lowers that bound. A page shorter than limit marks the end, and later loads give an empty list
 * on the UI thread.
 */
public class PreviousMessageListQuery {
    public interface MessageListQueryResult {
        void onResult(List<BaseMessage> messages, SendBirdException e);
    }

    private final BaseChannel mChannel;
    private long mOldestTs = Long.MAX_VALUE;
    private boolean mHasMore = true;

    PreviousMessageListQuery(BaseChannel channel) {
        mChannel = channel;
    }

    /** reverse: newest first, as a chat screen lists them from the bottom. */
    public synchronized void load(final int limit, final boolean reverse, final MessageListQueryResult handler) {
        if (!mHasMore) {
            SendBird.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(new ArrayList<BaseMessage>(), null);
                }
            });
            return;
        }
        APIClient.getInstance().loadPreviousMessages(mChannel.getUrl(), mOldestTs, limit, new APIClient.APIClientHandler() {
            @Override
            public void onResult(JsonElement json, final SendBirdException e) {
                final List<BaseMessage> messages = new ArrayList<>();
                if (e == null) {
                    JsonArray array = json.getAsJsonObject().getAsJsonArray("messages");
                    for (int i = 0; i < array.size(); i++) {
                        messages.add(BaseMessage.build(array.get(i).getAsJsonObject()));
                    }
                    synchronized (PreviousMessageListQuery.this) {
                        for (BaseMessage m : messages) {
                            mOldestTs = Math.min(mOldestTs, m.getCreatedAt());
                        }
                        mHasMore = messages.size() >= limit;
                    }
                    if (reverse) {
                        Collections.reverse(messages);
                    }
                }
                SendBird.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResult(e == null ? messages : null, e);
                    }
                });
            }
        });
    }
}
