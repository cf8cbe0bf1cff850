/*
 * Encrypts and decrypts single string values for database storage. The constructor loads the
 * stored AES key, or makes and stores a new one. encrypt and decrypt then each ask the factory for
 * a cipher wrapper set to that key and to a fresh GCM spec.
 */
package com.evdedex.infra.controller

import android.content.Context
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the values the SDK stores in its database with AES-GCM under one key made on first use
 * and kept in the SDK's private preferences. A value is the base64 of IV and cipher text.
 */
class DBEncryptionService(context: Context, private val factory: CipherWrapperFactory = CipherWrapperFactory()) {
    private val key: SecretKeySpec

    init {
        val prefs = context.getSharedPreferences("lp_db_encryption", Context.MODE_PRIVATE)
        val stored = prefs.getString("key", null)
        val bytes = if (stored != null) {
            Base64.decode(stored, Base64.NO_WRAP)
        } else {
            // The first run makes a 32-byte random key, which gives AES-256. apply writes it to
            // disk in the background.
            ByteArray(32).also {
                SecureRandom().nextBytes(it)
                prefs.edit().putString("key", Base64.encodeToString(it, Base64.NO_WRAP)).apply()
            }
        }
        key = SecretKeySpec(bytes, "AES")
    }

    fun encrypt(value: String?): String? {
        if (value == null) return null
        // A new random 12-byte IV is made for each call, so the same text encrypts differently
        // each time.
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val wrapper = factory.createCipherWrapper(TRANSFORMATION, Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, iv))
        // GCM appends a 16-byte tag, so "abc" gives 12 IV bytes plus 3 cipher bytes plus 16 tag
        // bytes. That makes 31 bytes, which come out as 44 base64 characters.
        return Base64.encodeToString(iv + wrapper.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    fun decrypt(value: String?): String? {
        if (value == null) return null
        val bytes = Base64.decode(value, Base64.NO_WRAP)
        // The IV is read from the first 12 bytes. A value that decodes to fewer than 12 bytes
        // throws here, and a changed value fails the tag check in doFinal.
        val spec = GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH)
        val wrapper = factory.createCipherWrapper(TRANSFORMATION, Cipher.DECRYPT_MODE, key, spec)
        return String(wrapper.doFinal(bytes.copyOfRange(IV_LENGTH, bytes.size)))
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_LENGTH = 12
        const val TAG_BITS = 128
    }
}
