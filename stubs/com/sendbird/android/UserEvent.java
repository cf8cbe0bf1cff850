// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: a user event (USEV): a numeric category and its data.
package com.sendbird.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UserEvent {
    private final JsonObject mObj;

    UserEvent(JsonElement element) {
        mObj = element.getAsJsonObject();
    }

    int getCategory() {
        return mObj.has("cat") ? mObj.get("cat").getAsInt() : 0;
    }

    JsonElement getData() {
        return mObj.has("data") ? mObj.get("data") : new JsonObject();
    }
}
