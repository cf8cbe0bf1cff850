/*
 * Encrypts without a prompt. When subscribed, the returned observable fetches or generates the
 * named RSA key pair, encrypts the UTF-8 bytes with the public key, and emits one AUTHENTICATED
 * result holding the base64 cipher text. It uses FingerprintObservable's key-name default, key
 * store and encoding, so RsaDecryptionObservable can read what it writes.
 */
package com.zenrotia.rxfingerprint;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.zenrotia.rxfingerprint.data.FingerprintEncryptionResult;
import com.zenrotia.rxfingerprint.data.FingerprintResult;

import io.reactivex.Observable;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * Encrypts a value with the public half of an RSA key pair of the Android key store. Using the
 * public key needs no fingerprint; only decryption with the private key does.
 */
class RsaEncryptionObservable {
    /**
     * PKCS#1 padding here matches the encryption padding declared on the generated key pair.
     */
    static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RsaEncryptionObservable() {
    }

    static Observable<FingerprintEncryptionResult> create(final Context context, final String keyName, final String toEncrypt, final boolean invalidatedByBiometricEnrollment) {
        if (toEncrypt == null) {
            return Observable.error(new IllegalArgumentException("String to be encrypted is null. Can only encrypt valid strings"));
        }
        // fromCallable defers all key-store work to subscription and turns any exception thrown
        // inside into an error event.
        return Observable.fromCallable(() -> {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreatePublicKey(FingerprintObservable.keyName(keyName), invalidatedByBiometricEnrollment));
            byte[] encrypted = cipher.doFinal(toEncrypt.getBytes(StandardCharsets.UTF_8));
            return new FingerprintEncryptionResult(FingerprintResult.AUTHENTICATED, null, FingerprintObservable.encode(encrypted));
        });
    }

    private static PublicKey getOrCreatePublicKey(String keyName, boolean invalidatedByBiometricEnrollment) throws Exception {
        KeyStore keyStore = FingerprintObservable.loadKeyStore();
        // With no entry under the name, a new pair is generated and stored, and its public half is
        // returned directly.
        if (!keyStore.containsAlias(keyName)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, FingerprintObservable.KEYSTORE);
            // The authentication requirement and the enrollment flag apply to the pair's private
            // key, which only the decryption side uses.
            generator.initialize(new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_DECRYPT)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment)
                    .build());
            return generator.generateKeyPair().getPublic();
        }
        // For an existing pair, the public key is read from the certificate the key store keeps
        // for the alias.
        return keyStore.getCertificate(keyName).getPublicKey();
    }
}
