package com.gardafen.members.sdk.api;

/**
 * An error of a call to the telehealth API: its code (an HTTP status, or 4000 for a message the
 * server put in a response) and the message to show.
 */
public class Error {

    public int code;
    public String errorString;

    public Error(int code, String message) {
        this.code = code;
        this.errorString = message;
    }

    @Override
    public String toString() {
        return code + ": " + errorString;
    }
}
