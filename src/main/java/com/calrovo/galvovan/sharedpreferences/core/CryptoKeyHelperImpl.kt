/*
 * Wraps and unwraps AES data keys with an RSA key pair kept in the Android Keystore under the
 * given alias. The constructor creates the pair when the alias is absent, then reads it back once.
 * Each wrap or unwrap reloads the pair through ensureCertKeys. Keys travel as ISO-8859-1 strings
 * holding raw bytes, and their wrapped form is a Base64 string.
 */
package com.calrovo.galvovan.sharedpreferences.core

import android.content.Context
import android.security.KeyPairGeneratorSpec

import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.util.Calendar
import java.util.GregorianCalendar

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

/** Implementation of [CryptoKeyHelper] which generates an RSA key for the purpose of wrapping our data encryption keys. */
@Suppress("PrivateApi")
internal class CryptoKeyHelperImpl(context: Context, private val alias: String) : CryptoKeyHelper {

    init {
        // load(null) opens the platform keystore, which takes no stream or password.
        val keystore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        if (!keystore.containsAlias(alias)) {
            generateKeyPair(context, alias)
        }

        // Read the cert/keys right away so that a missing or unreadable key pair fails here.
        ensureCertKeys()
    }

    override fun wrapKey(key: String): String {
        return try {
            val keyPair = ensureCertKeys()

            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.WRAP_MODE, keyPair.public)
            // ISO-8859-1 maps each char to one byte, so the 16-char string from generateCryptoKey
            // gives 16 key bytes.
            val encoded = key.decodeIso()
            val secretKey = SecretKeySpec(encoded, "AES")
            cipher.wrap(secretKey)
                .encodeBase64()
        } catch (e: GeneralSecurityException) {

            throw CryptoException("Crypto error: Unable to wrap key", e)
        }
    }

    override fun unwrapKey(wrappedKey: String): String {
        return try {
            val keyPair = ensureCertKeys()

            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.UNWRAP_MODE, keyPair.private)
            // The unwrapped key's raw bytes turn back into the same ISO-8859-1 string that was
            // passed to wrapKey.
            cipher.unwrap(wrappedKey.decodeBase64(), "AES", Cipher.SECRET_KEY)
                .encoded.encodeIso()
        } catch (e: GeneralSecurityException) {

            throw CryptoException("Crypto error: Unable to unwrap key", e)
        }
    }

    /**
     * 16 random bytes give a 128-bit AES key; ISO-8859-1 keeps every byte value 0-255 as one char,
     * so the string round-trips through decodeIso.
     */
    override fun generateCryptoKey(): String = ByteArray(16).run {
        SecureRandom().nextBytes(this)
        encodeIso()
    }

    private fun ensureCertKeys(): KeyPair {
        val keystore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val publicKey = keystore.getCertificate(alias)?.publicKey
        // as? yields null when the entry is missing or is not a private key, and that case throws
        // below.
        val privateKey = keystore.getKey(alias, null) as? PrivateKey

        if (publicKey == null || privateKey == null) {

            throw CryptoException("Crypto error: Unable to find cert/keys");
        }

        return KeyPair(publicKey, privateKey)
    }

    private fun generateKeyPair(context: Context, alias: String) {
        val startDate = GregorianCalendar()
        // The certificate is valid from now until 30 years later.
        val endDate = GregorianCalendar().apply {
            add(Calendar.YEAR, 30)
        }

        // The self-signed certificate uses subject CN=alias and serial number 1.
        val parameterSpec = KeyPairGeneratorSpec.Builder(context)
            .setAlias(alias)
            .setSubject(X500Principal("CN=$alias"))
            .setSerialNumber(BigInteger.ONE)
            .setStartDate(startDate.time)
            .setEndDate(endDate.time)
            .build()

        try {
            val kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore").apply {
                initialize(parameterSpec)
            }
            // The returned pair is dropped, because generating with the AndroidKeyStore provider
            // stores it under the alias where ensureCertKeys reads it.
            kpg.generateKeyPair()
        } catch (e: GeneralSecurityException) {
            throw CryptoException("Crypto error: Unable to generate key pair", e)
        }
    }
}
