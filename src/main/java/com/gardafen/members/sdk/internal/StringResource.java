package com.gardafen.members.sdk.internal;

/**
 * Gives the translated text for an English key.
 */
public interface StringResource {
    String getString(String key);
}
