/*
 * Turns each CryptoUtilCallback event into the settlement of one React Native Promise. Successes
 * resolve the promise, and failures reject it with a code taken from the failure reason or from
 * the biometric state. getNewCurrentCallback builds an object that holds on to the promise, and
 * each override passes the event to a private helper that builds the code and the message.
 */
package com.peldanix.securestore

import com.facebook.react.bridge.Promise

/**
 * Each callback is tied to the one promise passed in, so every bridge call needs its own callback
 * for results to reach the right caller.
 */
fun getNewCurrentCallback(promise: Promise) : CryptoUtilCallback {
  return object : CryptoUtilCallback {
    override fun onBiometricAuthFailed(availability: BiometricAvailability?, errorString: String?) {
      getBiometricAuthFailedResponse(promise, availability, errorString)
    }

    override fun onBiometricAuthSuccessWithCryptoError(reason: CryptoFailureReasons) {
      getBiometricsSuccessWithCryptoErrorResponse(promise, reason)
    }

    override fun onEncryptionFailed(reason: CryptoFailureReasons) {
      getEncryptionFailureResponse(promise, reason)
    }

    override fun onEncryptionSuccess() {
      getEncryptionSuccessResponse(promise)
    }

    override fun onDecryptionFailed(reason: CryptoFailureReasons) {
      getDecryptionFailureResponse(promise, reason)
    }

    override fun onDecryptSuccess(output: String) {
      getDecryptionSuccessResponse(promise, output)
    }
  }
}

private fun getBiometricAuthFailedResponse(promise: Promise, availability: BiometricAvailability?, errorString: String?) {
  // The reject code uses whichever details are present, and availability takes priority:
  // availability X with a null error gives "Availability: X with error: null". With neither detail
  // the code stays empty.
  var debugReason = ""
  if (availability != null) debugReason = "Availability: $availability with error: $errorString"
  else if (errorString != null) debugReason = "Error: $errorString"
  promise.reject(debugReason, Exception("Biometrics unavailable or failed to authenticate"))
}

private fun getBiometricsSuccessWithCryptoErrorResponse(promise: Promise, reason: CryptoFailureReasons) {
  // The reason's string form is the reject code, so JavaScript can tell failures apart by code
  // alone.
  promise.reject(reason.toString(), Exception("Biometrics succeeded but had a crypto error for given reason"))
}

private fun getEncryptionFailureResponse(promise: Promise, reason: CryptoFailureReasons) {
  promise.reject(reason.toString(), Exception("Encryption failed for given reason"))
}

private fun getEncryptionSuccessResponse(promise: Promise) {
  promise.resolve("Encryption success")
}

private fun getDecryptionFailureResponse(promise: Promise, reason: CryptoFailureReasons) {
  promise.reject(reason.toString(), Exception("Decryption failed for given reason"))
}

private fun getDecryptionSuccessResponse(promise: Promise, output: String) {
  // Decryption resolves with the decrypted text, while encryption resolves with a fixed message.
  promise.resolve(output)
}
