package com.calrovo.galvovan.sharedpreferences

import android.content.SharedPreferences
import com.calrovo.galvovan.sharedpreferences.core.CryptoKeyHelper
import com.calrovo.galvovan.sharedpreferences.core.StringPersistentPreference

// Preference that always holds a crypto key, generating a fresh one when none is stored.
// The key is saved wrapped and unwrapped again when read.
class CryptoKeyPref(
    preferences: SharedPreferences,
    private val cryptoKeyHelper: CryptoKeyHelper
) : StringPersistentPreference(preferences,  "crypto_key", "") {

    init {
        // If key does not exist set a key for encryption
        if (get().isNullOrEmpty()) {
            set(cryptoKeyHelper.generateCryptoKey())
        }
    }

    override fun getFromPreferences(
        preferences: SharedPreferences,
        key: String,
    ): String {
        // Retrieve the key and unwrap it with the helper
        val localKey = preferences.getString(key, null)
        // A missing or empty entry skips unwrapKey and returns the empty default, which makes the
        // init block generate a key.
        return if (localKey.isNullOrEmpty()) {
            ""
        } else {
            cryptoKeyHelper.unwrapKey(localKey)
        }
    }

    override fun saveInPreferences(preferences: SharedPreferences, key: String, value: String) {
        // Only the wrapped form is written; getFromPreferences reverses it with unwrapKey on every
        // read.
        super.saveInPreferences(preferences, key, cryptoKeyHelper.wrapKey(value))
    }
}
