/*
 * Keeps one Boolean under a string key in a preferences DataStore, filling in the base class's
 * read and write hooks for that single entry.
 */
package com.calrovo.galvovan.sharedpreferences.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class BooleanPersistentPreference(
    private val dataStore: DataStore<Preferences>,
    key: String,
    defaultValue: Boolean,
) : AbstractPersistentPreference<Boolean>(dataStore, key, defaultValue) {

    override suspend fun saveInPreferences(value: Boolean) {
        // Keys are matched by name, so the new key built here finds the same entry that reads use.
        dataStore.edit { preferences ->
            preferences[booleanPreferencesKey(key)] = value
        }
    }

    override fun getFromPreferences(): Flow<Boolean> {
        // If the data stream throws an Exception, empty preferences are emitted in its place, so
        // the map below falls back to defaultValue.
        return dataStore.data
            .catch { e ->
                if (e is Exception) emit(emptyPreferences())
            }
            .map { preferences ->
                preferences[booleanPreferencesKey(key)] ?: defaultValue
            }
    }
}
