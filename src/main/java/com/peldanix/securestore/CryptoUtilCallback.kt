/*
 * Receives the outcomes of encrypt and decrypt requests, which report through these methods rather
 * than through return values.
 */
package com.peldanix.securestore

interface CryptoUtilCallback{
    fun onEncryptionSuccess()
    fun onEncryptionFailed(reason: CryptoFailureReasons)
    fun onDecryptionFailed(reason: CryptoFailureReasons)
    fun onDecryptSuccess(output: String)
    fun onBiometricAuthSuccessWithCryptoError(reason: CryptoFailureReasons)
    fun onBiometricAuthFailed(availability: BiometricAvailability?, errorString: String? = null)

}
