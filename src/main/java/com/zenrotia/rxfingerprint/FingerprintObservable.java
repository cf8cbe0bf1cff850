/*
 * Template for one fingerprint operation per subscription. subscribe checks for hardware and an
 * enrolled finger, asks the subclass for a crypto object holding a cipher, starts the system
 * prompt, and routes its callbacks to subclass hooks that emit results. The static helpers hold
 * what the encrypting and decrypting classes must agree on: the key store, the default key name,
 * the separator between stored parts, and single-line base64. Because of this, each pair reads and
 * writes the same format.
 */
package com.zenrotia.rxfingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.util.Base64;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.security.KeyStore;

/**
 * One fingerprint operation: on subscribe it checks availability, lets the subclass make its
 * cipher, and starts the system prompt; disposing cancels the prompt. Subclasses turn the
 * authenticated cipher into their result.
 */
abstract class FingerprintObservable<T> implements ObservableOnSubscribe<T> {
    static final String DEFAULT_KEY_NAME = "rxfingerprint_default";
    static final String KEYSTORE = "AndroidKeyStore";
    static final String SEPARATOR = "-_-";

    private final FingerprintApiWrapper fingerprintApiWrapper;

    FingerprintObservable(Context context) {
        fingerprintApiWrapper = new FingerprintApiWrapper(context);
    }

    @Override
    public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
        // Availability is checked before any key or cipher work, so a device without fingerprints
        // never creates keys.
        if (!fingerprintApiWrapper.isAvailable()) {
            emitter.onError(new IllegalAccessException("Fingerprint authentication is not available on this device!"));
            return;
        }
        FingerprintManager.CryptoObject cryptoObject = initCryptoObject(emitter);
        // A null object means the subclass has already emitted an error. Returning here avoids a
        // second terminal event and shows no prompt.
        if (cryptoObject == null) {
            return;
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        fingerprintApiWrapper.getFingerprintManager().authenticate(cryptoObject, cancellationSignal, 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        // A prompt error ends the stream with its message text; the numeric code
                        // is not passed on.
                        emitter.onError(new Exception(errString == null ? null : errString.toString()));
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // An unrecognised finger does not end the stream, so the prompt stays open
                        // for another try.
                        FingerprintObservable.this.onAuthenticationFailed(emitter);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        FingerprintObservable.this.onAuthenticationHelp(emitter, helpString.toString());
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        FingerprintObservable.this.onAuthenticationSucceeded(emitter, result);
                    }
                }, null);
        // Disposing the subscription cancels the signal, which closes the prompt.
        emitter.setCancellable(cancellationSignal::cancel);
    }

    /** The cipher to authenticate, or null after an error has been emitted. */
    protected abstract FingerprintManager.CryptoObject initCryptoObject(ObservableEmitter<T> emitter);

    protected abstract void onAuthenticationSucceeded(ObservableEmitter<T> emitter, FingerprintManager.AuthenticationResult result);

    protected abstract void onAuthenticationHelp(ObservableEmitter<T> emitter, String messageHelp);

    protected abstract void onAuthenticationFailed(ObservableEmitter<T> emitter);

    static String keyName(String keyName) {
        return keyName == null ? DEFAULT_KEY_NAME : keyName;
    }

    static KeyStore loadKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
        // Loading with a null parameter opens the Android key store; no file or password is read.
        keyStore.load(null);
        return keyStore;
    }

    static String encode(byte[] bytes) {
        // NO_WRAP keeps the output on one line, so splitting at the separator yields exactly the
        // encoded parts.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
