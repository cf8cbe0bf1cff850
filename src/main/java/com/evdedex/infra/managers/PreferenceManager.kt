/*
 * Reads and writes boolean settings in one private preferences file. Each key is prefixed with the
 * brand id, so brands never share a value. The file is looked up through Infra on every access, so
 * Infra must be initialised before any call.
 */
package com.evdedex.infra.managers

import android.content.Context
import android.content.SharedPreferences
import com.evdedex.infra.Infra

/**
 * The SDK's stored settings, each kept per brand (or under an app-level key such as
 * "appLevelPreferences").
 */
class PreferenceManager private constructor() {
    private val preferences: SharedPreferences
        get() = Infra.instance.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getBooleanValue(key: String, brandId: String, defaultValue: Boolean): Boolean =
        preferences.getBoolean(keyOf(key, brandId), defaultValue)

    fun setBooleanValue(key: String, brandId: String, value: Boolean) {
        preferences.edit().putBoolean(keyOf(key, brandId), value).apply()
    }

    /**
     * For example, brand "b1" and key "x" are stored under "b1.x".
     */
    private fun keyOf(key: String, brandId: String) = "$brandId.$key"

    companion object {
        private const val FILE_NAME = "lp_messaging_preferences"
        private val instance = PreferenceManager()

        @JvmStatic
        fun getInstance(): PreferenceManager = instance
    }
}
