// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: one frame of the socket protocol: four letters naming the command, then a JSON payload;
// a "req_id" in the payload pairs a request with its ack.
package com.sendbird.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicLong;

final class Command {
    interface SendCommandHandler {
        void onResult(Command command, SendBirdException e);
    }

    private static final AtomicLong sRequestCounter = new AtomicLong(System.currentTimeMillis());

    private final String mCommand;
    private final String mPayload;
    private JsonElement mJson;

    Command(String raw) {
        mCommand = raw.length() >= 4 ? raw.substring(0, 4) : raw;
        mPayload = raw.length() > 4 ? raw.substring(4) : "{}";
    }

    Command(String command, JsonObject payload, boolean ackRequired) {
        if (ackRequired && !payload.has("req_id")) {
            payload.addProperty("req_id", newRequestId());
        }
        mCommand = command;
        mJson = payload;
        mPayload = payload.toString();
    }

    static String newRequestId() {
        return "rq-" + sRequestCounter.incrementAndGet();
    }

    static Command bUnrd() {
        return new Command("UNRD", new JsonObject(), true);
    }

    String getCommand() {
        return mCommand;
    }

    String getPayload() {
        return mPayload;
    }

    JsonElement getJsonElement() {
        if (mJson == null) {
            mJson = JsonParser.parseString(mPayload);
        }
        return mJson;
    }

    String getRequestId() {
        JsonElement json = getJsonElement();
        if (json.isJsonObject() && json.getAsJsonObject().has("req_id")) {
            return json.getAsJsonObject().get("req_id").getAsString();
        }
        return "";
    }

    boolean hasRequestId() {
        return getRequestId().length() > 0;
    }

    boolean isAckRequired() {
        return hasRequestId();
    }

    String encode() {
        return mCommand + mPayload;
    }
}
