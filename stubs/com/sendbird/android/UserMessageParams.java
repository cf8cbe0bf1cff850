// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: the parameters of a text message send.
package com.sendbird.android;

public class UserMessageParams extends BaseMessageParams {
    String mMessage;

    public UserMessageParams() {
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
