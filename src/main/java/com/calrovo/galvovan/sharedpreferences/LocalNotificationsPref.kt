package com.calrovo.galvovan.sharedpreferences

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.calrovo.galvovan.sharedpreferences.core.ObjectMapPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.PreferenceSerializer

class LocalNotificationsPref(
    sharedPreferences: SharedPreferences,
    preferenceSerializer: PreferenceSerializer
) {
    /**
     * Builds an ObjectMapPersistentPreference of Any at construction, using the given serializer
     * and an Any type token.
     */
    init {
        ObjectMapPersistentPreference<Any>(
            sharedPreferences,
            preferenceSerializer,
            object : TypeToken<Any>() {}.type,
        )
    }
}
