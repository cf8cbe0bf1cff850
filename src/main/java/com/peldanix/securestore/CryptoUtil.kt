package com.peldanix.securestore

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.StandardOpenOption
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import kotlin.io.readBytes

/**
 * One instance keeps per-operation state (file paths, isEncrypting, input), so run one encrypt or
 * decrypt at a time. Call setBiometricPromptInfo first, because encrypt and decrypt use the
 * lateinit prompt fields.
 */
class CryptoUtil(
        givenFileLocation: String,
        private val cryptoUtilCallback: CryptoUtilCallback,
        private val keyName: String = "zaldatix_mobile_secure_store"
) {

    companion object {
        /**
         * Only these single values pass createBiometricPrompt. A combined flag such as
         * BIOMETRIC_STRONG or DEVICE_CREDENTIAL is not in the list and is rejected.
         */
        private  val VALID_SECURITY_LEVELS = listOf(BiometricManager.Authenticators.DEVICE_CREDENTIAL,
            BiometricManager.Authenticators.BIOMETRIC_WEAK,
            BiometricManager.Authenticators.BIOMETRIC_STRONG)

    }

    init {
        // mkdir creates only the last directory, so givenFileLocation must already exist.
        val dirForUSOS = File("$givenFileLocation/com_uhc_mobile/")
        if (!dirForUSOS.exists()) {
            dirForUSOS.mkdir()
        }
    }

    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var biometricPromptInfo: BiometricPrompt.PromptInfo

    /**
     * Data and IV files share this base name; only the extension (.zaldatix or .ivy) tells them
     * apart.
     */
    private val filePath = "$givenFileLocation/com_uhc_mobile/uhc"
    private val ivFilePath = "$givenFileLocation/com_uhc_mobile/uhc"
    private var currentFilePath = ""
    private var currentIvFilePath = ""
    private var currentHash = ""
    private var currentKeyAlias = keyName
    private var isEncrypting: Boolean = false
    private var input: String? = null

    /**
     * Verify we have a security level match for biometric prompt.
     * Dynamically generate a biometrics prompt the framework can use to prompt biometrics.
     *@param title - the title of the system prompt
     *@param subtitle - the subtitle of the system prompt for a message after the title
     *@param negativeButtonText - the text of the button to cancel the prompt
     *@param activity - the fragment activity needed to initialize the initiation of the biometric prompt
     *@param securityLevel - the security level for the prompt - currently supports both system (device credential - pin/pattern/password) & biometrics
     *   BiometricManager.Authenticators.BIOMETRIC_STRONG
     *   BiometricManager.Authenticators.BIOMETRIC_WEAK
     *   BiometricManager.Authenticators.DEVICE_CREDENTIAL
     */
    fun setBiometricPromptInfo(
            title: String,
            subtitle: String,
            negativeButtonText: String,
            activity: FragmentActivity,
            securityLevel: Int
    ) {
        // The prompt info is built before the prompt, so an invalid security level throws before
        // any prompt exists.
        createBiometricPrompt(title, subtitle, negativeButtonText, securityLevel)
        setBiometricsPrompt(activity)
    }

    /**
     * Encrypt string passed to function and store in secure, internal store.
     * @param input - This is the string to be encrypted
     * @param key - the key alias, also used to name the storage files; keyName is used when null
     */

    fun encrypt(context: Context, input: String, key: String?) {
        // The same alias names both the keystore entry and the storage files.
        val keyToUse = key ?: keyName
        setFilePaths(keyToUse)
        doEncryption(input, keyToUse, context)
    }

    /**
     * Decrypt data stored at location of encrypted path.
     * @param key - the key alias, also used to name the storage files; keyName is used when null
     */
    fun decrypt(context: Context, key: String?) {
        val keyToUse = key ?: keyName
        setFilePaths(keyToUse)
        doDecrypt(context, keyToUse)
    }

    /**
     * Verify that device biometric hardware is available, functional & is enrolled in device settings
     * @param context - the main application context
     */
    fun isBiometricAuthAvailable(context: Context): BiometricAvailability {
        val biometricManager = BiometricManager.from(context)
        // The availability check always uses BIOMETRIC_STRONG, whatever securityLevel the prompt
        // was built with. Unlisted codes count as BIOMETRICS_UNAVAILABLE.
        return when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> BiometricAvailability.AVAILABLE
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> BiometricAvailability.NO_HARDWARE
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricAvailability.NO_BIOMETRICS_ENROLLED
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> BiometricAvailability.BIOMETRICS_UNAVAILABLE
            else -> BiometricAvailability.BIOMETRICS_UNAVAILABLE
        }
    }

    /**
     * True if either the data file or the IV file is present.
     */
    fun exists(key: String) : Boolean {
        setFilePaths(key)
        return (File(currentFilePath).exists() || File(currentIvFilePath).exists())
    }

    /**
     * Delete an encrypt/iv pair from storage.
     * Returns true only when both the data file and the iv file were present.
     */
    fun delete(key: String) : Boolean {
        // The keystore entry is removed even when neither file existed.
        setFilePaths(key)
        var dataDeleted = false
        if (File(currentFilePath).exists()) {
            File(currentFilePath).delete()
            dataDeleted = true
        }
        var deleted = false
        if (File(currentIvFilePath).exists()) {
            File(currentIvFilePath).delete()
            deleted = dataDeleted
        }
        deleteKey(key)
        return deleted
    }

    private fun setFilePaths(keyToUse: String) {
        // Files are named by the alias hash. For example, "a" hashes to 97, giving uhc_97.zaldatix
        // and uhc_97.ivy. Aliases with equal hashes share files.
        currentHash = keyToUse.hashCode().toString()
        currentKeyAlias = keyToUse
        currentFilePath = "${filePath}_${currentHash}.zaldatix"
        currentIvFilePath = "${ivFilePath}_${currentHash}.ivy"
    }

    private fun createBiometricPrompt(title: String, subtitle: String, negativeButtonText: String, securityLevel: Int) {
        if (!VALID_SECURITY_LEVELS.contains(securityLevel)) {
            // security level is not valid.
            throw IllegalArgumentException("Security level must be one of the options in BiometricManager.Authenticators")
        }
        val builder = BiometricPrompt.PromptInfo.Builder()
                .setAllowedAuthenticators(securityLevel)
                .setTitle(title)
                .setSubtitle(subtitle)
        // Device credential prompts provide their own cancel action and take no negative text.
        if (securityLevel != BiometricManager.Authenticators.DEVICE_CREDENTIAL) {
            builder.setNegativeButtonText(negativeButtonText)
        }
        val biometricPromptInfo = builder.build()
        this.biometricPromptInfo = biometricPromptInfo
        return
    }

    private fun setBiometricsPrompt(activity: FragmentActivity) {
        val executor = ContextCompat.getMainExecutor(activity)
        val biometricPrompt = BiometricPrompt(activity, executor,
                object: BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        super.onAuthenticationError(errorCode, errString)
                        // The hardware was usable when the prompt opened, so errors, including the
                        // negative button, report AVAILABLE plus the system message.
                        cryptoUtilCallback.onBiometricAuthFailed(BiometricAvailability.AVAILABLE, errString.toString())
                    }
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        // Without a cipher nothing further happens after this callback.
                        if (result.cryptoObject?.cipher == null) {
                            cryptoUtilCallback.onBiometricAuthSuccessWithCryptoError(CryptoFailureReasons.NULL_CIPHER)
                        }
                        result.cryptoObject?.cipher?.let { handleBiometricSuccess(it) }
                    }
                    // A single unrecognised attempt; the prompt stays open and no callback is
                    // made.
                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                    }
                }

        )
        this.biometricPrompt = biometricPrompt
        return
    }

    private fun doEncryption(input: String, key: String, context: Context) {
        val bioAvailable = isBiometricAuthAvailable(context)
        if (bioAvailable == BiometricAvailability.AVAILABLE) {
            // The keystore key requires user authentication, so the input is held until the prompt
            // succeeds and the cipher becomes usable.
            isEncrypting = true
            this.input = input
            val secretKey = getOrMakeSecretKey(key)
            val cipher = if (secretKey != null) {
                try {
                    getCipher(Cipher.ENCRYPT_MODE, secretKey, key, false)
                } catch (e: KeyPermanentlyInvalidatedException) {
                    cryptoUtilCallback.onEncryptionFailed(CryptoFailureReasons.KEY_INVALIDATED)
                    null
                }
            } else {
                cryptoUtilCallback.onEncryptionFailed(CryptoFailureReasons.MISSING_SECRET_KEY)
                null
            }

            // When cipher is null, a failure callback has already been made.
            if (cipher != null) {
                biometricPrompt.authenticate(this.biometricPromptInfo,
                        BiometricPrompt.CryptoObject(cipher))
            }

        } else {
            clean()
            cryptoUtilCallback.onBiometricAuthFailed(bioAvailable)
        }
    }

    private fun doDecrypt(context: Context, key: String) {

        val bioAvailable = isBiometricAuthAvailable(context)
        val ivFile = File(currentIvFilePath)
        // Decryption needs the IV file up front; the data file is checked only after
        // authentication.
        if (bioAvailable == BiometricAvailability.AVAILABLE && ivFile.exists()) {
            isEncrypting = false
            val secretKey = getOrMakeSecretKey(key)
            val cipher = if (secretKey != null) {
                try {
                    getCipher(Cipher.DECRYPT_MODE, secretKey, key, false)
                } catch (e: KeyPermanentlyInvalidatedException) {
                    cryptoUtilCallback.onDecryptionFailed(CryptoFailureReasons.KEY_INVALIDATED)
                    null
                }
            } else {
                cryptoUtilCallback.onDecryptionFailed(CryptoFailureReasons.MISSING_SECRET_KEY)
                null
            }

            if (cipher != null) {
                biometricPrompt.authenticate(this.biometricPromptInfo,
                        BiometricPrompt.CryptoObject(cipher))
            }
        } else {
            // A missing IV file is reported ahead of biometric availability.
            if(!ivFile.exists()) {
                cryptoUtilCallback.onDecryptionFailed(CryptoFailureReasons.IV_FILE_NOT_FOUND)
            } else {
                cryptoUtilCallback.onBiometricAuthFailed(bioAvailable)
            }
            clean()
        }
    }


    private fun handleBiometricSuccess(cipher: Cipher) {
        val secretKey = getOrMakeSecretKey(currentKeyAlias)
        if (secretKey != null) {
            val decrypted = startCrypto(cipher)
            // Only the decrypt path returns a value; encryptData reports its own outcome.
            if (decrypted != null) {
                cryptoUtilCallback.onDecryptSuccess(decrypted)
            }
        } else {
            if (isEncrypting) {
                cryptoUtilCallback.onEncryptionFailed(CryptoFailureReasons.MISSING_SECRET_KEY)
            } else {
                cryptoUtilCallback.onDecryptionFailed(CryptoFailureReasons.MISSING_SECRET_KEY)
            }
            clean()
        }
    }

    private fun startCrypto(cipher: Cipher) : String? {
        return if (isEncrypting) {
            // Null or empty input is rejected before any file is written.
            if(input.isNullOrEmpty()) {
                clean()
                cryptoUtilCallback.onEncryptionFailed(CryptoFailureReasons.INPUT_EMPTY)
            } else {
                input?.let { encryptData(it, cipher) }
            }
            null
        } else {
            decryptData(cipher)
        }
    }


    /**
     * Get key for encryption/decryption
     */
    private fun getKeyFromStorage(key: String): SecretKey? {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // AndroidKeyStore has no load parameters, but it must be loaded before it can be queried.
        keyStore.load(null)
        if (keyStore.isKeyEntry(key)) {
            return keyStore.getKey(key, null) as SecretKey
        } else {
            return null
        }
    }

    private fun getOrMakeSecretKey(key: String = keyName): SecretKey? {
        val existingKey = getKeyFromStorage(key)
        if (existingKey != null) {
            return existingKey
        } else {
            // AES/CBC/PKCS7 key that needs user authentication for each use. Enrolling a new
            // biometric invalidates it, and cipher init then throws
            // KeyPermanentlyInvalidatedException.
            val keyGenParameterSpec = KeyGenParameterSpec.Builder(key, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true)
                    .build()
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            keyGenerator.init(keyGenParameterSpec)
            // The generated key is stored under the alias, so later lookups find it.
            return keyGenerator.generateKey()
        }
    }

    private fun deleteKey(key: String) {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null, null)
        keyStore.deleteEntry(key)
    }

    /**
     * Get android.security.keystore iv (random initial vector)
     * The iv is a unique code passed to the decryption cypher to decrypt the correct data.
     * Failure to pass the generated iv when decrypting will result an error.
     * @return IvParameterSpec | null - the iv used to secure the data
     */

    private fun getIV(): IvParameterSpec? {
        val ivPath = currentIvFilePath
        val ivFile = File(ivPath)
        if (!ivFile.exists()) {
            return null
        }
        // The whole file is the IV; for AES-CBC that is 16 bytes, as written by writeIV.
        val ivFileLength = ivFile.length().toInt()
        val ivFileContent = ByteArray(ivFileLength)
        val fis = FileInputStream(ivFile)
        fis.read(ivFileContent, 0, ivFileLength)
        fis.close()
        return IvParameterSpec(ivFileContent)
    }

    /**
     * Dump encryption iv (random initial vector) to file for later use in unencrypting data
     *  Failure to pass the generated iv when decrypting will result an error.
     */
    private fun writeIV(input: ByteArray) {
        val ivPath = currentIvFilePath
        val ivFile = File(ivPath)
        ivFile.setWritable(true)
        if (ivFile.exists()) {
            Files.newInputStream(ivFile.toPath(), StandardOpenOption.TRUNCATE_EXISTING).close()
        }
        // Files.write defaults to CREATE, TRUNCATE_EXISTING and WRITE, so the old IV is
        // overwritten.
        Files.write(ivFile.toPath(),input)
    }

    // An invalidated key is deleted and recreated; encryption retries once with the new key,
    // decryption reports the invalidation.
    private fun getCipher(mode: Int, secretKey: SecretKey, alias: String, isRetry: Boolean = false) : Cipher {
        // The transformation must match the key's block mode and padding, or init fails.
        var ci = Cipher.getInstance("AES/CBC/" + KeyProperties.ENCRYPTION_PADDING_PKCS7)
        // Read for both modes but used only to decrypt. Encryption lets the keystore pick a fresh
        // random IV.
        val iv = getIV()
        try {
            when {
                (mode == Cipher.DECRYPT_MODE &&  iv != null) -> ci.init(mode, secretKey, iv)
                mode == Cipher.ENCRYPT_MODE -> ci.init(mode, secretKey)
                else -> {
                    clean()
                    cryptoUtilCallback.onDecryptionFailed(CryptoFailureReasons.INCORRECT_OR_NULL_IV)
                }
            }
        } catch (invalidate: KeyPermanentlyInvalidatedException) {
            // isRetry limits regeneration to one attempt and stops recursion.
            if (isRetry) {
                throw invalidate
            }
            // Drops the old files and key; data encrypted under the invalidated key cannot be
            // recovered.
            delete(alias)
            val key = getOrMakeSecretKey(alias)
            when (mode) {
                Cipher.ENCRYPT_MODE -> {
                    ci = if (key != null) {
                        getCipher(mode, key, alias, true)
                    } else {
                        cryptoUtilCallback.onEncryptionFailed(CryptoFailureReasons.MISSING_SECRET_KEY)
                        null
                    }
                }
                Cipher.DECRYPT_MODE -> {
                    // The caller turns this into a KEY_INVALIDATED decryption failure; files and
                    // key are already gone by then.
                    throw KeyPermanentlyInvalidatedException()
                }
            }
        }
        return ci
    }

    /**
     * encrypt the data
     *@param input - string data to be encrypted
     *@param cipher - the crypto library cipher that encrypts the data
     */
    private fun encryptData(input: String, cipher: Cipher) {
        try {
            var resultFile = File(currentFilePath)
            if (!resultFile.canWrite()) {
                resultFile.setWritable(true)
            }
            if (resultFile.exists()) {
                Files.newInputStream(resultFile.toPath(), StandardOpenOption.TRUNCATE_EXISTING).close()
            }
            // The IV exists only after encrypt-mode init, and is saved before doFinal so
            // decryption can find it.
            val ivBytes = cipher.iv
            writeIV(ivBytes)

            // toByteArray and String(bytes) both use UTF-8, so the text round-trips.
            val encoded = cipher.doFinal(input.toByteArray())
            val fos = FileOutputStream(resultFile)
            fos.write(encoded)
            fos.close()
            // The data file is read-only between writes; the next encryption makes it writable
            // again first.
            resultFile.setWritable(false)
            cryptoUtilCallback.onEncryptionSuccess()
        } catch (e: Exception) {
            cryptoUtilCallback.onEncryptionFailed(CryptoFailureReasons.CRYPTO_ERROR)
            e.printStackTrace()
        } finally {
            clean()
        }
    }

    /**
     * decrypt the data
     *@param cipher - the crypto library cipher that decrypts the data
     */
    private fun decryptData(cipher: Cipher) : String?{
        var output: String? = null
        try {
            val targetPath = currentFilePath
            val targetFile = File(targetPath)
            if (!targetFile.exists()) {
                cryptoUtilCallback.onDecryptionFailed(CryptoFailureReasons.TARGET_FILE_NOT_FOUND)
                return null
            }
            val fis = FileInputStream(targetFile)
            // A wrong key or IV makes doFinal throw, which is reported as CRYPTO_ERROR.
            val decrypted = fis.use { cipher.doFinal(it.readBytes()) }
            output = String(decrypted)

        } catch (e: Exception) {
            e.printStackTrace()
            cryptoUtilCallback.onDecryptionFailed(CryptoFailureReasons.CRYPTO_ERROR)
            return null
        }
        finally {
            clean()
        }
        return output
    }

    /**
     * Resets per-operation state only; the current file paths stay until the next setFilePaths.
     */
    private fun clean() {
        isEncrypting = false
        input = null
    }
}
