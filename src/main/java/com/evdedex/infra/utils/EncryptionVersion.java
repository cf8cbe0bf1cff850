package com.evdedex.infra.utils;

/**
 * How a stored value was written: NONE as plain text, VERSION_1 encrypted with the database key.
 */
public enum EncryptionVersion {
    NONE,
    VERSION_1
}
