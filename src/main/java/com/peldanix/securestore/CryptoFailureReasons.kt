/*
 * Reasons an encrypt or decrypt attempt failed, passed to the callback's failure methods.
 */
package com.peldanix.securestore

enum class CryptoFailureReasons {
    CRYPTO_ERROR,
    INCORRECT_OR_NULL_IV,
    INPUT_EMPTY,
    IV_FILE_NOT_FOUND,
    MISSING_SECRET_KEY,
    TARGET_FILE_NOT_FOUND,
    NULL_CIPHER,
    KEY_INVALIDATED
}
