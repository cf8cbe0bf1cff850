/*
 * Keeps a plain String under one string key in a DataStore: writes store the value directly, and
 * reads map the stored string to a Flow that uses defaultValue when the key is absent.
 */
package com.calrovo.galvovan.sharedpreferences.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

internal class StringPersistentPreference constructor(
    private val dataStore: DataStore<Preferences>,
    key: String,
    defaultValue: String
) : AbstractPersistentPreference<String>(dataStore, key, defaultValue) {

    override suspend fun saveInPreferences(value: String) {
        dataStore.edit {
            it[stringPreferencesKey(key)] = value
        }
    }

    override fun getFromPreferences(): Flow<String> {
        return dataStore.data
            .catch { exception ->
                if (exception is Exception) {
                    // An Exception from the data flow becomes an empty Preferences, so the map
                    // below emits defaultValue instead of failing.
                    emit(emptyPreferences())
                }
            }
            .map { preference ->
                preference[stringPreferencesKey(key)] ?: defaultValue
            }
    }
}
