package com.zenrotia.rxfingerprint.data;

/**
 * Outcome of one fingerprint attempt: not recognised, a hint to show, or recognised.
 */
public enum FingerprintResult {
    FAILED,
    HELP,
    AUTHENTICATED
}
