/*
 * Decrypts an RSA-encrypted value behind a fingerprint. initCryptoObject loads the named private
 * key and sets up a decrypting cipher, and the base class runs the prompt.
 * onAuthenticationSucceeded then decodes the whole input as base64 and runs the unlocked cipher
 * over it. Unlike the AES form, the stored value is a single part with no IV or separator. Success
 * emits one result and completes; HELP and FAILED attempts emit results that do not end the
 * stream.
 */
package com.zenrotia.rxfingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import com.zenrotia.rxfingerprint.data.FingerprintDecryptionResult;
import com.zenrotia.rxfingerprint.data.FingerprintResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;

import javax.crypto.Cipher;

/**
 * Decrypts a value made by RsaEncryptionObservable with the private key a fingerprint unlocks.
 */
class RsaDecryptionObservable extends FingerprintObservable<FingerprintDecryptionResult> {
    private final String keyName;
    private final String encryptedString;

    private RsaDecryptionObservable(Context context, String keyName, String encryptedString) {
        super(context);
        // A null name falls back to the same default that encryption uses for a null name.
        this.keyName = keyName(keyName);
        this.encryptedString = encryptedString;
    }

    static Observable<FingerprintDecryptionResult> create(Context context, String keyName, String encrypted) {
        return Observable.create(new RsaDecryptionObservable(context, keyName, encrypted));
    }

    @Override
    protected FingerprintManager.CryptoObject initCryptoObject(ObservableEmitter<FingerprintDecryptionResult> emitter) {
        try {
            KeyStore keyStore = loadKeyStore();
            // A missing key is an error; decryption never generates a key pair.
            if (!keyStore.isKeyEntry(keyName)) {
                throw new IllegalStateException("No key named " + keyName + " to decrypt with");
            }
            // The transformation is shared with the encryption side so the padding matches.
            Cipher cipher = Cipher.getInstance(RsaEncryptionObservable.TRANSFORMATION);
            // For this alias getKey returns the private half of the pair, which stays locked until
            // the prompt succeeds.
            cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(keyName, null));
            return new FingerprintManager.CryptoObject(cipher);
        } catch (Exception e) {
            emitter.onError(e);
            return null;
        }
    }

    @Override
    protected void onAuthenticationSucceeded(ObservableEmitter<FingerprintDecryptionResult> emitter, FingerprintManager.AuthenticationResult result) {
        try {
            // The input is only decoded here, after the finger is recognised. A value that is not
            // valid base64 is then emitted as an error.
            byte[] decrypted = result.getCryptoObject().getCipher().doFinal(decode(encryptedString));
            emitter.onNext(new FingerprintDecryptionResult(FingerprintResult.AUTHENTICATED, null, new String(decrypted, StandardCharsets.UTF_8)));
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    @Override
    protected void onAuthenticationHelp(ObservableEmitter<FingerprintDecryptionResult> emitter, String messageHelp) {
        emitter.onNext(new FingerprintDecryptionResult(FingerprintResult.HELP, messageHelp, null));
    }

    @Override
    protected void onAuthenticationFailed(ObservableEmitter<FingerprintDecryptionResult> emitter) {
        emitter.onNext(new FingerprintDecryptionResult(FingerprintResult.FAILED, null, null));
    }
}
