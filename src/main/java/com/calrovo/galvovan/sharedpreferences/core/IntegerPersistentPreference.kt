/*
 * Stores one Int under a named key in a Preferences DataStore for AbstractPersistentPreference.
 * Saving writes the value in an edit transaction, and reading streams it back, giving defaultValue
 * when the key is absent or the read fails.
 */
package com.calrovo.galvovan.sharedpreferences.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Integer implementation of persistent preference, using [dataStore]
 */
class IntegerPersistentPreference(
    private val dataStore: DataStore<Preferences>,
    key: String,
    defaultValue: Int
) : AbstractPersistentPreference<Int>(dataStore, key, defaultValue) {

    override suspend fun saveInPreferences(value: Int) {
        dataStore.edit {
            it[intPreferencesKey(key)] = value
        }
    }

    /**
     * Each emission of dataStore.data maps to the stored Int, or to defaultValue when the key is
     * not set.
     */
    override fun getFromPreferences(): Flow<Int> = dataStore.data.catch { ex ->
        if (ex is Exception) {
            // A read Exception becomes empty preferences, so the map below yields defaultValue
            // instead of failing.
            emit(emptyPreferences())
        }
    }.map { preferences ->
        preferences[intPreferencesKey(key)] ?: defaultValue
    }
}
