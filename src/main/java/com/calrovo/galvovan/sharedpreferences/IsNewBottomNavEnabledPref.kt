/*
 * Keeps a boolean flag in DataStore under is_new_bottom_nav_enabled, defaulting to false. Reads
 * are a Flow that maps each preferences snapshot to the flag, and production builds see false
 * whatever is stored. Writes store the value in every build.
 */
package com.calrovo.galvovan.sharedpreferences

import android.annotation.SuppressLint
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.util.BuildUtil
import com.calrovo.galvovan.sharedpreferences.core.AbstractPersistentPreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsNewBottomNavEnabledPref(
    private val dataStore: DataStore<Preferences>,
    appInfo: AppInfo
) : AbstractPersistentPreference<Boolean>(
    dataStore = dataStore,
    key = "is_new_bottom_nav_enabled",
    defaultValue = false,
) {
    /**
     * Runs again on every DataStore emission, so collectors in non-production builds see each new
     * write.
     */
    override fun getFromPreferences(): Flow<Boolean> = dataStore.data.map { preferences ->
        if (BuildUtil.isProduction) {
            defaultValue
        } else {
            // A missing key, as before the first write, yields false.
            preferences[booleanPreferencesKey(key)] ?: defaultValue
        }
    }

    /**
     * edit() suspends until the write is done, as commit() did; the suppression silences the lint
     * warning for it.
     */
    @SuppressLint("ApplySharedPref")
    override suspend fun saveInPreferences(data: Boolean) {
        dataStore.edit { it[booleanPreferencesKey(key)] = data }
    }
}
