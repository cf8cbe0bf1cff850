/*
 * Stores a value of type T in a DataStore as a serialized string under one string key, and reads
 * it back as a Flow that falls back to defaultValue. Reads deserialize with the given Type; writes
 * serialize the value before storing it.
 */
package com.calrovo.galvovan.sharedpreferences.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

@Suppress("UNCHECKED_CAST")
open class ObjectPersistentPreference<T> constructor(
    private val dataStore: DataStore<Preferences>,
    key: String,
    private val preferenceSerializer: PreferenceSerializer,
    private val type: Type,
    defaultValue: T
) : AbstractPersistentPreference<T>(dataStore, key, defaultValue) {

    override fun getFromPreferences(): Flow<T> {
        return dataStore.data
            .catch { exception ->
                if (exception is Exception) {
                    // An Exception while reading becomes an empty Preferences, so the map below
                    // emits defaultValue.
                    emit(emptyPreferences())
                }
            }
            .map { preference ->
                try {
                    // A missing key gives defaultValue; any Throwable from deserializing is caught
                    // below and also yields defaultValue.
                    preference[stringPreferencesKey(key)]
                        ?.let { preferenceSerializer.deserialize(it, type) as T }
                        ?: defaultValue
                } catch (error: Throwable) {
                    defaultValue
                }
            }
    }

    override suspend fun saveInPreferences(value: T) {
        // A null value is skipped, so nothing is written and the stored string stays as it was.
        value?.let {
            val serializedValue = preferenceSerializer.serialize(it)
            dataStore.edit { preferences ->
                preferences[stringPreferencesKey(key)] = serializedValue
            }
        }
    }
}
