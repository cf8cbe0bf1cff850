/*
 * Creates, during construction, an object-map preference typed as Any over the given store and
 * serializer; the anonymous TypeToken subclass keeps that type available to Gson at runtime.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.google.gson.reflect.TypeToken
import com.calrovo.galvovan.sharedpreferences.core.ObjectMapPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.PreferenceSerializer

class LocalNotificationsPref(
    dataStore: DataStore<Preferences>,
    preferenceSerializer: PreferenceSerializer
) {
    init {
        ObjectMapPersistentPreference<Any>(
            dataStore,
            preferenceSerializer,
            object : TypeToken<Any>() {}.type,
        )
    }
}
