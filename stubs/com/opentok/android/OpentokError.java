// Stand-in for OpenTok's OpentokError: the code and message the session, publisher and subscriber
// listeners get.
package com.opentok.android;

public class OpentokError {
    private final int errorCode;
    private final String message;

    OpentokError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
