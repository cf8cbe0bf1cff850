package com.zenrotia.rxfingerprint.data;

/**
 * A fingerprint result that, once AUTHENTICATED, carries the encrypted value.
 */
public class FingerprintEncryptionResult extends FingerprintAuthenticationResult {
  private final String encrypted;

  public FingerprintEncryptionResult(FingerprintResult result, String message, String encrypted) {
    super(result, message);
    this.encrypted = encrypted;
  }

  /** The encrypted value; only an AUTHENTICATED result has one. */
  public String getEncrypted() {
    if (!isSuccess()) {
      throw new IllegalAccessError("Fingerprint authentication was not successful, cannot access encryption result");
    }
    return encrypted;
  }
}
