/*
 * Holds a private ObjectMapPersistentPreference over the DataStore that serializes values through
 * the supplied PreferenceSerializer. Unlike the other holders, it is given no key and no default
 * value.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.google.gson.reflect.TypeToken
import com.calrovo.galvovan.sharedpreferences.core.ObjectMapPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.PreferenceSerializer

class ChallengesUserStatePref(
    private val dataStore: DataStore<Preferences>,
    preferenceSerializer: PreferenceSerializer,
) {

    /**
     * TypeToken<Any> gives only Object as the target type, so the serializer receives no concrete
     * class for rebuilding stored values.
     */
    private val challengeUserStateObjectPref =
        ObjectMapPersistentPreference<Any>(
            dataStore = dataStore,
            preferenceSerializer = preferenceSerializer,
            type = object : TypeToken<Any>() {}.type,
        )
}
