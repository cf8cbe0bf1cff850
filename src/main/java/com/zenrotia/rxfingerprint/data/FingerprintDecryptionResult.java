package com.zenrotia.rxfingerprint.data;

/**
 * A fingerprint result that, once AUTHENTICATED, carries the decrypted value.
 */
public class FingerprintDecryptionResult extends FingerprintAuthenticationResult {
  private final String decrypted;

  public FingerprintDecryptionResult(FingerprintResult result, String message, String decrypted) {
    super(result, message);
    this.decrypted = decrypted;
  }

  /** The decrypted value; only an AUTHENTICATED result has one. */
  public String getDecrypted() {
    if (!isSuccess()) {
      throw new IllegalAccessError("Fingerprint authentication was not successful, cannot access decryption result");
    }
    return decrypted;
  }
}
