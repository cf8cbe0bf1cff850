package com.calrovo.galvovan.sharedpreferences.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import java.lang.reflect.Type

/**
 * Map implementation of [AbstractMapPersistentPreference]
 *
 * @param dataStore   storage facility, has to implement [androidx.datastore.core.DataStore] with generic Preferences type.
 * @param preferenceSerializer  Preference serialization adapter
 * @param type        Type of the object for deserialization
 */
class ObjectMapPersistentPreference<T>(
    private val dataStore: DataStore<Preferences>,
    private val preferenceSerializer: PreferenceSerializer,
    private val type: Type
) : AbstractMapPersistentPreference<T>(dataStore)
