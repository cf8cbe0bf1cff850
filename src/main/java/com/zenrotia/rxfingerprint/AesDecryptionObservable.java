/*
 * Reverses the AES encryption flow. On subscribe, initCryptoObject splits the stored value at the
 * separator, takes the first part as the IV, and sets up a decrypting cipher with the named
 * key-store key. The base class then shows the fingerprint prompt with that cipher. After a
 * recognised finger, onAuthenticationSucceeded runs the unlocked cipher over the second part and
 * emits one AUTHENTICATED result, then completes. HELP and FAILED attempts emit results that do
 * not end the stream.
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

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Decrypts a value made by AesEncryptionObservable with the same fingerprint-unlocked key.
 */
class AesDecryptionObservable extends FingerprintObservable<FingerprintDecryptionResult> {
    private final String keyName;
    private final String encryptedString;

    private AesDecryptionObservable(Context context, String keyName, String encryptedString) {
        super(context);
        // A null key name falls back to the shared default, so a value encrypted without a name
        // also decrypts without one.
        this.keyName = keyName(keyName);
        this.encryptedString = encryptedString;
    }

    static Observable<FingerprintDecryptionResult> create(Context context, String keyName, String encrypted) {
        return Observable.create(new AesDecryptionObservable(context, keyName, encrypted));
    }

    @Override
    protected FingerprintManager.CryptoObject initCryptoObject(ObservableEmitter<FingerprintDecryptionResult> emitter) {
        try {
            // A null input becomes an empty array, so it fails the length check instead of
            // throwing from split. The separator is used as a regular expression. Input with no
            // separator or with extra ones is rejected, for example "a-_-b-_-c", which gives three
            // parts.
            String[] parts = encryptedString == null ? new String[0] : encryptedString.split(SEPARATOR);
            if (parts.length != 2) {
                throw new IllegalArgumentException("Invalid input given for decryption operation. Make sure you provide a string that was previously encrypted by RxFingerprint.");
            }
            KeyStore keyStore = loadKeyStore();
            // Decryption never creates a key. A missing entry is reported as an error rather than
            // replaced by a fresh key that could not open the value.
            if (!keyStore.isKeyEntry(keyName)) {
                throw new IllegalStateException("No key named " + keyName + " to decrypt with");
            }
            Cipher cipher = Cipher.getInstance(AesEncryptionObservable.TRANSFORMATION);
            // CBC decryption needs the IV that was stored in front of the cipher text. Without it
            // the first block would not decrypt to the original bytes.
            cipher.init(Cipher.DECRYPT_MODE, (SecretKey) keyStore.getKey(keyName, null), new IvParameterSpec(decode(parts[0])));
            return new FingerprintManager.CryptoObject(cipher);
        } catch (Exception e) {
            // The failure goes to the emitter, and returning null tells the base class not to
            // start the prompt.
            emitter.onError(e);
            return null;
        }
    }

    @Override
    protected void onAuthenticationSucceeded(ObservableEmitter<FingerprintDecryptionResult> emitter, FingerprintManager.AuthenticationResult result) {
        try {
            // initCryptoObject already checked that there are exactly two parts, so index 1 is the
            // base64 cipher text.
            String cipherText = encryptedString.split(SEPARATOR)[1];
            byte[] decrypted = result.getCryptoObject().getCipher().doFinal(decode(cipherText));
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
