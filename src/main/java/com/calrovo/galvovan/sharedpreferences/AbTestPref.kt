/*
 * Persists one map from namespace to a map of string attributes in the DataStore under a single
 * key, serialized through the supplied PreferenceSerializer, with an empty map as its default.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.google.gson.reflect.TypeToken
import com.calrovo.galvovan.sharedpreferences.core.ObjectPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.PreferenceSerializer

/**
 * The anonymous TypeToken subclass keeps the full nested generic type, so the serializer is given
 * Map<String, Map<String, String>> rather than a raw Map.
 */
class AbTestPref(
    dataStore: DataStore<Preferences>,
    preferenceSerializer: PreferenceSerializer
) {
    // attribute maps keyed by namespace
    private val attributesByNamespace = ObjectPersistentPreference<Map<String, Map<String, String>>>(
        dataStore = dataStore,
        key = "AbTestPref.attributesByNamespace",
        preferenceSerializer = preferenceSerializer,
        type = object : TypeToken<Map<String, Map<String, String>>>() {}.type,
        defaultValue = emptyMap()
    )
}
