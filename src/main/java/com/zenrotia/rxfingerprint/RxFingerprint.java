package com.zenrotia.rxfingerprint;

import android.content.Context;

import com.zenrotia.rxfingerprint.data.FingerprintDecryptionResult;
import com.zenrotia.rxfingerprint.data.FingerprintEncryptionResult;

import io.reactivex.Observable;

/**
 * Static entry points only. Each call delegates to the create method of the chosen encryption
 * method and returns its Observable.
 */
public class RxFingerprint {

    /**
     * Encrypt a value using Android's FingerprintManager and the AES encryption method.
     * <p>
     * Be notified about the status of the FingerprintManager through the Observable that is
     * returned from this method. <p>
     * The encryption key will be invalidated when a new finger is enrolled for fingerprint
     * recognition.
     *
     * @param context   reference to application context
     * @param unencrypted the String to encrypt
     * @return Observable which will inform about the status of the FingerprintManager
     */
    public static Observable<FingerprintEncryptionResult> encrypt(Context context, String unencrypted) {
        // This passes a null key name and asks for the key to be invalidated on new biometric
        // enrollment.
        return encrypt(EncryptionMethod.AES, context, null, unencrypted, true);
    }

    /**
     * Decrypt a base64 string which was encrypted using the AES encryption method.
     *
     * @param context       reference to application context
     * @param encryptedData the base64 string to decrypt
     * @return Observable which will inform about the status of the FingerprintManager
     */
    public static Observable<FingerprintDecryptionResult> decrypt(Context context, String encryptedData) {
        // This pairs with encrypt(Context, String): same AES method and same null key name.
        return decrypt(EncryptionMethod.AES, context, null, encryptedData);
    }

    /**
     * Encrypt a value using Android's FingerprintManager.
     * <p>
     * Be notified about the status of the FingerprintManager through the Observable that is
     * returned from this method. <p>
     *
     * @param encryptionMethod   the encryption method which will be used to encrypt the string
     * @param context            reference to application context
     * @param keyName            the name of the key to use for encryption
     * @param unencrypted        the String to encrypt
     * @param invalidatedByBiometricEnrollment whether the key is invalidated when new biometrics are enrolled
     * @return Observable which will inform about the status of the FingerprintManager
     */
    public static Observable<FingerprintEncryptionResult> encrypt(EncryptionMethod encryptionMethod,
                                                                  Context context,
                                                                  String keyName,
                                                                  String unencrypted,
                                                                  boolean invalidatedByBiometricEnrollment) {
        // An unsupported method comes back as an error Observable rather than a thrown exception,
        // so subscribers see it through onError. A null encryptionMethod still throws
        // NullPointerException at the switch, before any Observable exists.
        switch (encryptionMethod) {
            case AES:
                return AesEncryptionObservable.create(context, keyName, unencrypted, invalidatedByBiometricEnrollment);
            case RSA:
                return RsaEncryptionObservable.create(context, keyName, unencrypted, invalidatedByBiometricEnrollment);
            default:
                return Observable.error(new IllegalArgumentException("Unknown encryption method: " + encryptionMethod));
        }
    }

    /**
     * Decrypt a string which was encrypted using the specified encryption method.
     *
     * @param encryptionMethod   the encryption method which will be used to decrypt the string
     * @param context            reference to application context
     * @param keyName            the name of the key to use for decryption
     * @param encryptedValueData the base64 string to decrypt
     * @return Observable which will inform about the status of the FingerprintManager
     */
    public static Observable<FingerprintDecryptionResult> decrypt(EncryptionMethod encryptionMethod,
                                                                  Context context,
                                                                  String keyName,
                                                                  String encryptedValueData) {
        // As with encrypt, an unknown method is reported through onError and a null method throws
        // at the switch. Decryption takes no invalidation flag; only encrypt receives one.
        switch (encryptionMethod) {
            case AES:
                return AesDecryptionObservable.create(context, keyName, encryptedValueData);
            case RSA:
                return RsaDecryptionObservable.create(context, keyName, encryptedValueData);
            default:
                return Observable.error(new IllegalArgumentException("Unknown decryption method: " + encryptionMethod));
        }
    }

    /**
     * Check the availability of the FingerprintManager
     *
     * @param context the context
     * @return whether fingerprint checking is available or not
     */
    public static boolean isAvailable(Context context) {
        // A new wrapper is built on every call, so nothing is cached between calls.
        return new FingerprintApiWrapper(context).isAvailable();
    }

}
