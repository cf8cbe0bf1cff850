/*
 * Persists one Long under a named key in a Preferences DataStore for AbstractPersistentPreference.
 * Writes run in an edit transaction, and reads stream the value, using defaultValue when it is
 * missing or cannot be read.
 */
package com.calrovo.galvovan.sharedpreferences.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Long implementation of persistent preference, using [dataStore]
 */
class LongPersistentPreference(
    private val dataStore: DataStore<Preferences>,
    key: String,
    defaultValue: Long
) : AbstractPersistentPreference<Long>(dataStore, key, defaultValue) {

    override suspend fun saveInPreferences(value: Long) {
        // The key is rebuilt on each call; Preferences keys compare by name, so this writes the
        // same entry that the read below looks up.
        dataStore.edit {
            it[longPreferencesKey(key)] = value
        }
    }

    override fun getFromPreferences(): Flow<Long> = dataStore.data.catch { ex ->
        if (ex is Exception) {
            // A read Exception is replaced by empty preferences, which the map turns into
            // defaultValue.
            emit(emptyPreferences())
        }
    }.map { preferences ->
        preferences[longPreferencesKey(key)] ?: defaultValue
    }
}
