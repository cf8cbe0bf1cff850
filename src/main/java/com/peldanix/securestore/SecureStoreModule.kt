/*
 * React Native module "SecureStore" that gives JavaScript encrypt, decrypt, exists, remove and
 * biometric availability checks, all backed by one CryptoUtil. encrypt and decrypt read the prompt
 * texts and a security level from options. On the UI thread they then install a callback bound to
 * the promise, set up the biometric prompt, and start the crypto call only if that setup
 * succeeded. CryptoUtil receives a single forwarding callback that sends every event to the
 * handler that is active at that moment. The exported constants come from enum ordinals plus three
 * security levels, and the same map decodes the level a caller passes in.
 */
package com.peldanix.securestore

import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import java.io.FileNotFoundException
import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException

class SecureStoreModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  companion object {
    private const val TITLE: String = "title"
    private const val SUBTITLE: String = "subtitle"
    private const val CANCEL: String = "negativeButtonText"
    private const val SECURITY_LEVEL: String = "securityLevel"
  }

  /**
   * Filled once in init; it is both the getConstants result and the lookup table for
   * getBiometricSecurityLevel.
   */
  private var constantMap: Map<String, Int> = mapOf()
  /**
   * Replaced on every encrypt or decrypt call, so only the promise of the most recent request
   * receives CryptoUtil events.
   */
  private var activeCallbackHandler: CryptoUtilCallback? = null
  /**
   * Written by setUpBiometricPrompt and read right afterwards in the same UI-thread block.
   */
  private var isPromptReady: Boolean = false
  private val cryptoUtilCallback: CryptoUtilCallback
  private val cryptoUtil: CryptoUtil

  init {
    constantMap = createConstants()
    // Must be created before CryptoUtil, because the constructor takes it as its callback.
    cryptoUtilCallback = setCallbackHandler()
    cryptoUtil = CryptoUtil(reactContext.baseContext.filesDir.path, cryptoUtilCallback)
  }

  @ReactMethod
  fun encrypt(key: String, input: String, options: ReadableMap, promise: Promise) {
    val title = if (options.hasKey(TITLE)) options.getString(TITLE) else ""
    val subtitle = if (options.hasKey(SUBTITLE)) options.getString(SUBTITLE) else ""
    val cancel = if (options.hasKey(CANCEL)) options.getString(CANCEL) else ""
    // With no securityLevel key the level falls back to the exported BIOMETRIC_STRONG number;
    // createConstants always adds that key, so the 0 fallback is never reached.
    val securityLevel = if (options.hasKey(SECURITY_LEVEL)) options.getInt(SECURITY_LEVEL) else constantMap["BIOMETRIC_STRONG"] ?: 0

    // The promise is rejected and the call returns without encrypting.
    if (title.isNullOrEmpty() || subtitle.isNullOrEmpty() || cancel.isNullOrEmpty()) {
      promise.reject("Missing arguments in options")
      return
    }

    try {
      // runOnUiThread returns Unit, so the elvis branch rejects only when there is no current
      // activity.
      reactContext.currentActivity?.runOnUiThread {
        // The handler is set before setup so that any event from this request settles this
        // promise.
        activeCallbackHandler = getNewCurrentCallback(promise)
        setUpBiometricPrompt(title, subtitle, cancel, securityLevel, promise)
        // When setup fails it has already rejected the promise, so the crypto call is skipped.
        if (isPromptReady) cryptoUtil.encrypt(reactContext.baseContext, input, key)
      } ?: promise.reject("Activity must not be null")

    }
    catch (exception: Exception) {
      exception.printStackTrace()
      promise.reject(exception)
    }
  }

  @ReactMethod
  fun decrypt(key: String, options: ReadableMap, promise: Promise) {
    val title = if (options.hasKey(TITLE)) options.getString(TITLE) else ""
    val subtitle = if (options.hasKey(SUBTITLE)) options.getString(SUBTITLE) else ""
    val cancel = if (options.hasKey(CANCEL)) options.getString(CANCEL) else ""
    val securityLevel = if (options.hasKey(SECURITY_LEVEL)) options.getInt(SECURITY_LEVEL) else constantMap["BIOMETRIC_STRONG"] ?: 0

    if (title.isNullOrEmpty() || subtitle.isNullOrEmpty() || cancel.isNullOrEmpty()) {
      promise.reject("Missing arguments in options")
      return
    }

    try {
      reactContext.currentActivity?.runOnUiThread {
        activeCallbackHandler = getNewCurrentCallback(promise)
        setUpBiometricPrompt(title, subtitle, cancel, securityLevel, promise)
        // The decrypted text reaches JavaScript through onDecryptSuccess on the active handler.
        if (isPromptReady) cryptoUtil.decrypt(reactContext.baseContext, key)
      } ?: promise.reject("Activity must not be null")
    }
    catch (exception: Exception) {
      exception.printStackTrace()
      promise.reject(exception)
    }

  }

  @ReactMethod
  fun isBiometricAuthAvailable(promise: Promise) {
    // The availability is sent as its string form, not as its exported number.
    promise.resolve(cryptoUtil.isBiometricAuthAvailable(reactContext.baseContext).toString())
  }

  @ReactMethod
  fun exists(key: String, promise: Promise) {
    promise.resolve(cryptoUtil.exists(key))
  }

  @ReactMethod
  @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
  fun remove(key: String, promise: Promise) {
    // A false result from delete becomes a FileNotFoundException rejection.
    if (cryptoUtil.delete(key)) promise.resolve(true)
    else promise.reject(FileNotFoundException("A file that should have existed to be deleted was not found"))
  }

  override fun getName(): String {
    // The name JavaScript uses to find this module.
    return "SecureStore"
  }

  override fun getConstants() : Map<String, Any> {
    return constantMap
  }

  /* The exported values are derived from enum ordinals, so new enum entries must be added at the end
    to keep the existing values stable.
  */
  private fun createConstants() : Map<String, Int> {
    val constants = mutableMapOf<String, Int>()
    var numericalValue = 0

    for (reason in CryptoFailureReasons.values()) {
      constants.put(reason.name, reason.ordinal)
    }
    // Example: with 3 failure reasons and 2 availability entries, the reasons get 0 to 2,
    // availability gets 3 to 4, and the offset becomes 5.
    numericalValue += CryptoFailureReasons.values().size

    for (biometricAvailability in BiometricAvailability.values()) {
      constants.put(biometricAvailability.name, biometricAvailability.ordinal + numericalValue)
    }
    numericalValue += BiometricAvailability.values().size

    // Continuing the example, BIOMETRIC_STRONG gets 5, BIOMETRIC_WEAK 6 and DEVICE_CREDENTIAL 7,
    // so every exported value is unique.
    constants.put("BIOMETRIC_STRONG", numericalValue++)
    constants.put("BIOMETRIC_WEAK", numericalValue++)
    constants.put("DEVICE_CREDENTIAL", numericalValue)

    return constants.toMap()
  }

  // Maps an exported security level constant to the matching authenticator flags, defaulting to strong biometrics
  private fun getBiometricSecurityLevel(level: Int): Int {
    // Unknown numbers such as 99, and numbers that belong to enum constants, fail all three checks
    // and map to BIOMETRIC_STRONG.
    if (constantMap.values.contains(level)) {
      if (constantMap["BIOMETRIC_STRONG"]?.let { it == level } == true) {
        return BIOMETRIC_STRONG
      }
      if (constantMap["BIOMETRIC_WEAK"]?.let { it == level } == true) {
        return BIOMETRIC_WEAK
      }
      if (constantMap["DEVICE_CREDENTIAL"]?.let { it == level } == true) {
        return DEVICE_CREDENTIAL
      }
    }
    return BIOMETRIC_STRONG
  }

  private fun setUpBiometricPrompt(title: String, subtitle: String, cancel: String, securityLevel: Int, promise: Promise) {
    val biometricSecurityLevel = getBiometricSecurityLevel(securityLevel)
    // Reset first so that a failed setup never leaves the true value from an earlier call.
    isPromptReady = false
    try {
      val activity = reactContext.currentActivity
      // Only a FragmentActivity is passed to setBiometricPromptInfo; any other host rejects the
      // promise instead.
      if (activity is FragmentActivity) {
        cryptoUtil.setBiometricPromptInfo(title, subtitle, cancel, activity, biometricSecurityLevel)
        isPromptReady = true
      }
      else promise.reject(Exception("Activity hosting the activity is not extending FragmentActivity, and thus, the biometrics library won't work"))
    } catch (e: Exception) {
      promise.reject(e)
    }
  }

  private fun setCallbackHandler() : CryptoUtilCallback {
    // While no handler is active, each event is dropped.
    return object : CryptoUtilCallback {

      override fun onBiometricAuthFailed(availability: BiometricAvailability?, errorString: String?) {
        activeCallbackHandler?.onBiometricAuthFailed(availability, errorString)
      }

      override fun onBiometricAuthSuccessWithCryptoError(reason: CryptoFailureReasons) {
        activeCallbackHandler?.onBiometricAuthSuccessWithCryptoError(reason)
      }

      override fun onEncryptionFailed(reason: CryptoFailureReasons) {
        activeCallbackHandler?.onEncryptionFailed(reason)
      }

      override fun onEncryptionSuccess() {
        activeCallbackHandler?.onEncryptionSuccess()
      }

      override fun onDecryptionFailed(reason: CryptoFailureReasons) {
        activeCallbackHandler?.onDecryptionFailed(reason)
      }

      override fun onDecryptSuccess(output: String) {
        activeCallbackHandler?.onDecryptSuccess(output)
      }
    }
  }
}
