/*
 * Encrypts a string behind a fingerprint. initCryptoObject fetches or generates the named AES key
 * and sets up an encrypting cipher. The base class shows the prompt with it, and the cipher only
 * runs in onAuthenticationSucceeded, once the finger is recognised. The IV the cipher chose is
 * emitted with the cipher text so AesDecryptionObservable can rebuild the same cipher;
 * TRANSFORMATION is shared with that class for the same reason. HELP and FAILED attempts emit
 * results that do not end the stream; success emits once and completes.
 */
package com.zenrotia.rxfingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.zenrotia.rxfingerprint.data.FingerprintEncryptionResult;
import com.zenrotia.rxfingerprint.data.FingerprintResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Encrypts a value with an AES key of the Android key store that a fingerprint unlocks. The
 * result is the base64 IV and the base64 cipher text, joined by the separator.
 */
class AesEncryptionObservable extends FingerprintObservable<FingerprintEncryptionResult> {
    /**
     * The block mode and padding here must match those set on the generated key below, or the key
     * store refuses to initialise the cipher with the key.
     */
    static final String TRANSFORMATION = "AES/CBC/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    private final String keyName;
    private final String toEncrypt;
    private final boolean invalidatedByBiometricEnrollment;

    private AesEncryptionObservable(Context context, String keyName, String toEncrypt, boolean invalidatedByBiometricEnrollment) {
        super(context);
        this.keyName = keyName(keyName);
        this.toEncrypt = toEncrypt;
        this.invalidatedByBiometricEnrollment = invalidatedByBiometricEnrollment;
    }

    static Observable<FingerprintEncryptionResult> create(Context context, String keyName, String toEncrypt, boolean invalidatedByBiometricEnrollment) {
        // A null value is rejected before any key work or prompt, as an observable that errors on
        // subscribe.
        if (toEncrypt == null) {
            return Observable.error(new IllegalArgumentException("String to be encrypted is null. Can only encrypt valid strings"));
        }
        return Observable.create(new AesEncryptionObservable(context, keyName, toEncrypt, invalidatedByBiometricEnrollment));
    }

    /** The stored key of that name, made first if there is none. */
    static SecretKey getOrCreateKey(String keyName, boolean invalidatedByBiometricEnrollment) throws Exception {
        KeyStore keyStore = loadKeyStore();
        // An existing key is reused as it is, so the invalidatedByBiometricEnrollment flag only
        // takes effect when the key is first made.
        if (keyStore.isKeyEntry(keyName)) {
            return (SecretKey) keyStore.getKey(keyName, null);
        }
        // Generating through the key-store provider stores the key under keyName. Later calls and
        // the decryption side find it there.
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
        keyGenerator.init(new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment)
                .build());
        return keyGenerator.generateKey();
    }

    @Override
    protected FingerprintManager.CryptoObject initCryptoObject(ObservableEmitter<FingerprintEncryptionResult> emitter) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // No IV is passed, so the cipher picks a fresh one, which is read back after doFinal.
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(keyName, invalidatedByBiometricEnrollment));
            return new FingerprintManager.CryptoObject(cipher);
        } catch (Exception e) {
            emitter.onError(e);
            return null;
        }
    }

    @Override
    protected void onAuthenticationSucceeded(ObservableEmitter<FingerprintEncryptionResult> emitter, FingerprintManager.AuthenticationResult result) {
        try {
            Cipher cipher = result.getCryptoObject().getCipher();
            // The string is converted to UTF-8 bytes, the same charset decryption uses to rebuild
            // it.
            byte[] encrypted = cipher.doFinal(toEncrypt.getBytes(StandardCharsets.UTF_8));
            String value = encode(cipher.getIV()) + SEPARATOR + encode(encrypted);
            emitter.onNext(new FingerprintEncryptionResult(FingerprintResult.AUTHENTICATED, null, value));
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    @Override
    protected void onAuthenticationHelp(ObservableEmitter<FingerprintEncryptionResult> emitter, String messageHelp) {
        emitter.onNext(new FingerprintEncryptionResult(FingerprintResult.HELP, messageHelp, null));
    }

    @Override
    protected void onAuthenticationFailed(ObservableEmitter<FingerprintEncryptionResult> emitter) {
        emitter.onNext(new FingerprintEncryptionResult(FingerprintResult.FAILED, null, null));
    }
}
