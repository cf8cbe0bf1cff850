package com.calrovo.galvovan.sharedpreferences.core

import android.util.Base64
import kotlin.text.Charsets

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

/**
 * Null gives an empty string. NO_WRAP keeps the output on one line.
 */
internal fun ByteArray?.encodeBase64(): String {
    return if (this == null) "" else Base64.encodeToString(this, Base64.NO_WRAP)
}

internal fun String.decodeBase64(): ByteArray {
    return Base64.decode(this, Base64.NO_WRAP)
}

/**
 * Null gives an empty string rather than throwing.
 */
internal fun ByteArray?.encodeIso() = if (this == null) "" else String(this, Charsets.ISO_8859_1)

internal fun String.decodeIso() = toByteArray(Charsets.ISO_8859_1)
