package com.calrovo.galvovan.sharedpreferences.core

/** Interface to define primitive crypto operations needed by [EncryptedSharedPreferences] */
interface CryptoKeyHelper {

    /**
     * The [key] needs to be wrapped before it can be written to disk. We do this using an asymmetric
     * crypto key where the private key resides in the Android Keystore.
     *
     * The wrapped [key] is then returned as a Base64 encoded String
     */
    fun wrapKey(key: String): String

    /**
     * When reading [key] off the disk, we need to unwrap it, similar to [wrapKey]
     */
    fun unwrapKey(key: String): String

    /**
     * Generates a random crypto key, returned as an ISO-8859-1 encoded String
     */
    fun generateCryptoKey(): String
}
