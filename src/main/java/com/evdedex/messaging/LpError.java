package com.evdedex.messaging;

/**
 * The kind of error the SDK reports to the host app's callback.
 */
public enum LpError {
    UNKNOWN,
    CSDS,
    IDP,
    INVALID_CERTIFICATE
}
