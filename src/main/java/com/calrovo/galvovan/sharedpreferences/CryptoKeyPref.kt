package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.calrovo.galvovan.sharedpreferences.core.AbstractPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.CryptoKeyHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

// Preference that always holds a crypto key, generating a fresh one when none is stored.
// The key is saved wrapped and unwrapped again when read.
class CryptoKeyPref(
    private val dataStore: DataStore<Preferences>,
    private val cryptoKeyHelper: CryptoKeyHelper
) : AbstractPersistentPreference<String>(dataStore,  "crypto_key", "") {

    init {
        // If key does not exist set a key for encryption
        runBlocking {
            if (get().isNullOrEmpty()) {
                set(cryptoKeyHelper.generateCryptoKey())
            }
        }
    }

    override fun getFromPreferences(): Flow<String> = dataStore.data.map { preferences ->
        // Retrieve the key and unwrap it with the helper
        val localKey = preferences[stringPreferencesKey(key)]
        // A missing or empty entry skips unwrapKey and returns the empty default, which makes the
        // init block generate a key.
        if (localKey.isNullOrEmpty()) {
            ""
        } else {
            cryptoKeyHelper.unwrapKey(localKey)
        }
    }

    override suspend fun saveInPreferences(value: String) {
        // Only the wrapped form is written; getFromPreferences reverses it with unwrapKey on every
        // read.
        dataStore.edit { it[stringPreferencesKey(key)] = cryptoKeyHelper.wrapKey(value) }
    }
}
