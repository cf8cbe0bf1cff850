package com.evdedex.infra;

/**
 * Thrown when a value handed to the SDK cannot be used.
 */
public class BadArgumentException extends Exception {
    public BadArgumentException(String message) {
        super(message);
    }
}
