/*
 * Holds one fingerprint outcome with an accompanying message; only an AUTHENTICATED outcome counts
 * as success.
 */
package com.zenrotia.rxfingerprint.data;

/**
 * Wrapper class to hold Fingerprint result strings.
 */

public class FingerprintAuthenticationResult {
  private final FingerprintResult result;
  private final String            message;

  public FingerprintAuthenticationResult(FingerprintResult result, String message) {
    this.result = result;
    this.message = message;
  }

  public FingerprintResult getResult() {
    return result;
  }

  public boolean isSuccess() {
    // Any other result, including null, makes this false.
    return result == FingerprintResult.AUTHENTICATED;
  }

  @Override
  public String toString() {
    // The result must be non-null here because name() is called on it; a null message prints as
    // "null".
    return "FingerprintResult {" + "result=" + result.name() + ", message=" + message + "}";
  }
}
