/*
 * Keeps a boolean flag in DataStore under a key spelled the same as the class name, defaulting to
 * false. Reads map each preferences snapshot to the flag, but production builds get false
 * regardless of stored data. Writes go through in any build.
 */
package com.calrovo.galvovan.sharedpreferences

import android.annotation.SuppressLint
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.calrovo.galvovan.common.util.BuildUtil
import com.calrovo.galvovan.sharedpreferences.core.AbstractPersistentPreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsNotificationsInTestModePref(
    private val dataStore: DataStore<Preferences>
) : AbstractPersistentPreference<Boolean>(
    dataStore,
    "IsNotificationsInTestModePref",
    false
) {
    /**
     * Re-evaluated on each DataStore emission, so outside production a saved value reaches
     * collectors at once.
     */
    override fun getFromPreferences(): Flow<Boolean> = dataStore.data.map { preferences ->
        if (BuildUtil.isProduction) {
            defaultValue
        } else {
            // No stored entry yet gives false.
            preferences[booleanPreferencesKey(key)] ?: defaultValue
        }
    }

    /**
     * edit() suspends until the write finishes, as commit() did; the annotation silences the lint
     * warning about it.
     */
    @SuppressLint("ApplySharedPref")
    override suspend fun saveInPreferences(data: Boolean) {
        dataStore.edit { it[booleanPreferencesKey(key)] = data }
    }

}
