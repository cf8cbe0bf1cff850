/*
 * Exposes fingerprint-gated encryption and decryption to JavaScript through RxFingerprint. encrypt
 * and decrypt each subscribe to an RxFingerprint stream, store the resulting Disposable under a
 * fresh random UUID token, and resolve the promise with that token at once, before any finger is
 * read. Outcomes arrive later as "react-native-rx-fingerprint" device events whose type field is
 * one of the keys from getConstants. JavaScript hands the token back to dispose to stop listening;
 * the token map is the only state shared between calls.
 */
package com.mobile.uhc;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.zenrotia.rxfingerprint.RxFingerprint;
import com.zenrotia.rxfingerprint.data.FingerprintDecryptionResult;
import com.zenrotia.rxfingerprint.data.FingerprintEncryptionResult;
import com.zenrotia.rxfingerprint.data.FingerprintResult;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FingerprintModule extends ReactContextBaseJavaModule {
  private static final String AUTH_FAILED = "AUTH_FAILED";
  private static final String HELP = "HELP";
  private static final String ENCRYPT_SUCCESS = "ENCRYPT_SUCCESS";
  private static final String DECRYPT_SUCCESS = "DECRYPT_SUCCESS";
  private static final String CANCELED = "CANCELED";
  private static final String TOO_MANY_ATTEMPTS = "TOO_MANY_ATTEMPTS";

  /**
   * Maps each token given to JavaScript to its live subscription; encrypt and decrypt add entries
   * and only dispose removes them.
   */
  private final HashMap<String, Disposable> mFingerprintDisposables = new HashMap<>();

  @Override
  public String getName() {
    return "Fingerprint";
  }

  public FingerprintModule(ReactApplicationContext context) {
    super(context);
  }

  /**
   * Each constant maps to its own name, so JavaScript can compare an event's type field against
   * these keys.
   */
  @Override
  public Map<String, Object> getConstants() {
    HashMap<String, Object> constants = new HashMap<>();
    constants.put(AUTH_FAILED, AUTH_FAILED);
    constants.put(HELP, HELP);
    constants.put(ENCRYPT_SUCCESS, ENCRYPT_SUCCESS);
    constants.put(DECRYPT_SUCCESS, DECRYPT_SUCCESS);
    constants.put(CANCELED, CANCELED);
    constants.put(TOO_MANY_ATTEMPTS, TOO_MANY_ATTEMPTS);
    return constants;
  }

  /**
   * All events share one channel name; the message key is omitted when message is null, so
   * AUTH_FAILED, HELP, CANCELED and TOO_MANY_ATTEMPTS events carry only type.
   */
  private void sendEvent(String constant, String message) {
    WritableMap params = new WritableNativeMap();
    params.putString("type", constant);
    if (message != null) {
      params.putString("message", message);
    }
    this.getReactApplicationContext()
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit("react-native-rx-fingerprint", params);
  }

  private void sendEvent(String constant) {
    sendEvent(constant, null);
  }

  @ReactMethod
  public void isAvailable(Promise promise) {
    promise.resolve(RxFingerprint.isAvailable(getReactApplicationContext()));
  }

  /**
   * Cancels the subscription stored under the token, drops the entry and resolves with null.
   */
  @ReactMethod
  public void dispose(String token, Promise promise) {
    mFingerprintDisposables.get(token).dispose();
    mFingerprintDisposables.remove(token);
    promise.resolve(null);
  }

  @ReactMethod
  public void encrypt(String publicKey, Promise promise) {
    // The promise resolves with the token right after subscribing, so success and failure reach
    // JavaScript only as events.
    Disposable disposable = RxFingerprint.encrypt(getReactApplicationContext(), publicKey)
      .subscribe(
        (FingerprintEncryptionResult result) -> {
          // Only AUTHENTICATED carries a payload; a FingerprintResult value matched by none of
          // these branches emits nothing.
          if (result.getResult() == FingerprintResult.AUTHENTICATED) {
            sendEvent(ENCRYPT_SUCCESS, result.getEncrypted());
          } else if (result.getResult() == FingerprintResult.FAILED) {
            sendEvent(AUTH_FAILED);
          } else if (result.getResult() == FingerprintResult.HELP) {
            sendEvent(HELP);
          }
        },
        (Throwable throwable) -> {
          // A null message becomes AUTH_FAILED, the exact, case-sensitive text "Fingerprint
          // operation canceled." becomes CANCELED, and any other message is reported as
          // TOO_MANY_ATTEMPTS.
          String message = throwable.getMessage();
          if (message == null) {
            sendEvent(AUTH_FAILED);
          } else if (message.equals("Fingerprint operation canceled.")) {
            sendEvent(CANCELED);
          } else {
            sendEvent(TOO_MANY_ATTEMPTS);
          }
        }
      );
    // The random UUID string is the handle JavaScript later passes to dispose.
    String token = UUID.randomUUID().toString();
    mFingerprintDisposables.put(token, disposable);
    promise.resolve(token);
  }

  @ReactMethod
  public void decrypt(String encrypted, Promise promise) {
    // Same flow as encrypt, except success emits DECRYPT_SUCCESS with the decrypted text.
    Disposable disposable = RxFingerprint.decrypt(getReactApplicationContext(), encrypted)
      .subscribe(
        (FingerprintDecryptionResult result) -> {
          if (result.getResult() == FingerprintResult.AUTHENTICATED) {
            sendEvent(DECRYPT_SUCCESS, result.getDecrypted());
          } else if (result.getResult() == FingerprintResult.FAILED) {
            sendEvent(AUTH_FAILED);
          } else if (result.getResult() == FingerprintResult.HELP) {
            sendEvent(HELP);
          }
        },
        (Throwable throwable) -> {
          String message = throwable.getMessage();
          if (message == null) {
            sendEvent(AUTH_FAILED);
          } else if (message.equals("Fingerprint operation canceled.")) {
            sendEvent(CANCELED);
          } else {
            sendEvent(TOO_MANY_ATTEMPTS);
          }
        }
      );
    String token = UUID.randomUUID().toString();
    mFingerprintDisposables.put(token, disposable);
    promise.resolve(token);
  }
}
