package com.evdedex.infra;

/**
 * How push messages are unregistered when the consumer logs out.
 */
public enum PushUnregisterType {
    NONE,
    ALL,
    AGENT
}
