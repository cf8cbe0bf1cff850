// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: an SDK error with its numeric code.
package com.sendbird.android;

public class SendBirdException extends Exception {
    private final int mCode;

    public SendBirdException(String message, int code) {
        super(message);
        mCode = code;
    }

    public SendBirdException(String message) {
        this(message, 0);
    }

    public int getCode() {
        return mCode;
    }
}
