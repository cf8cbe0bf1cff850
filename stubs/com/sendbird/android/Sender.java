// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: the sender of a message.
package com.sendbird.android;

import com.google.gson.JsonElement;

public class Sender extends User {
    Sender(JsonElement element) {
        super(element);
    }
}
