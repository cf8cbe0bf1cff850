// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: an open channel; this app uses none, so only what SendBird.java touches on reconnect
// and events: the cache and the set of entered channels.
package com.sendbird.android;

import com.google.gson.JsonElement;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class OpenChannel extends BaseChannel {
    interface OpenChannelGetHandler {
        void onResult(OpenChannel channel, SendBirdException e);
    }

    interface OpenChannelEnterHandler {
        void onResult(SendBirdException e);
    }

    static final ConcurrentHashMap<String, OpenChannel> sCachedChannels = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, OpenChannel> sEnteredChannels = new ConcurrentHashMap<>();

    int mParticipantCount;

    OpenChannel(JsonElement element) {
        update(element);
    }

    static void getChannel(final String url, final OpenChannelGetHandler handler) {
        OpenChannel cached = sCachedChannels.get(url);
        if (cached != null) {
            handler.onResult(cached, null);
            return;
        }
        APIClient.getInstance().getOpenChannel(url, new APIClient.APIClientHandler() {
            @Override
            public void onResult(JsonElement json, SendBirdException e) {
                if (e != null) {
                    handler.onResult(null, e);
                    return;
                }
                OpenChannel channel = new OpenChannel(json);
                sCachedChannels.put(url, channel);
                handler.onResult(channel, null);
            }
        });
    }

    static void getChannelWithoutCache(String url, final OpenChannelGetHandler handler) {
        APIClient.getInstance().getOpenChannel(url, new APIClient.APIClientHandler() {
            @Override
            public void onResult(JsonElement json, SendBirdException e) {
                handler.onResult(e == null ? new OpenChannel(json) : null, e);
            }
        });
    }

    static void removeChannelFromCache(String url) {
        sCachedChannels.remove(url);
    }

    /** Enters the channel again after a reconnect: ENTR over the socket, acked by the service. */
    void enter(boolean fromUser, final OpenChannelEnterHandler handler) {
        com.google.gson.JsonObject payload = new com.google.gson.JsonObject();
        payload.addProperty("channel_url", getUrl());
        SendBird.getInstance().sendCommand(new Command("ENTR", payload, true), false, new Command.SendCommandHandler() {
            @Override
            public void onResult(Command command, SendBirdException e) {
                if (e == null) {
                    sEnteredChannels.put(getUrl(), OpenChannel.this);
                }
                handler.onResult(e);
            }
        });
    }

    static Collection<OpenChannel> getEnteredChannels() {
        return sEnteredChannels.values();
    }

    static boolean isEnteredChannel(String url) {
        return sEnteredChannels.containsKey(url);
    }

    static void removeChannelFromEntered(String url) {
        sEnteredChannels.remove(url);
    }

    static void clearEnteredChannels() {
        sEnteredChannels.clear();
    }

    static void clearCache() {
        sCachedChannels.clear();
    }

    void setParticipantCount(int count) {
        mParticipantCount = count;
    }
}
