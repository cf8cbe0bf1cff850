package com.zenrotia.rxfingerprint;

/**
 * The ciphers RxFingerprint can encrypt and decrypt with.
 */
public enum EncryptionMethod {
    AES,
    RSA
}
