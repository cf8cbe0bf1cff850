/*
 * Defines a private boolean preference that behaves differently by build. It specialises
 * AbstractPersistentPreference inline. Writes go to DataStore under a boolean key. Reads turn each
 * DataStore snapshot into the stored value or the default true.
 */
package com.calrovo.galvovan.sharedpreferences

import android.annotation.SuppressLint

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.sharedpreferences.core.AbstractPersistentPreference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class TopPicksPref(dataStore: DataStore<Preferences>, private val appInfo: AppInfo) {

    /**
     * The object expression can reach appInfo from TopPicksPref, which the read override below
     * needs.
     */
    private val dismissEnabled = object : AbstractPersistentPreference<Boolean>(dataStore, "TopPicksPref.dismissEnabled", true) {

        @SuppressLint("ApplySharedPref")
        override suspend fun saveInPreferences(value: Boolean) {
            // edit applies the block as one atomic update, and booleanPreferencesKey(key) matches
            // by name, so this write and the read below use the same entry.
            dataStore.edit { mutablePreferences ->
                mutablePreferences[booleanPreferencesKey(key)] = value
            }
        }

        override fun getFromPreferences(): Flow<Boolean> {
            // Fall back to empty preferences when reading the store fails
            val flow = dataStore.data.catch { exception ->
                if (exception is Exception) {
                    // After a failed read the flow emits empty preferences once and then
                    // completes, so the map below yields the default true.
                    emit(emptyPreferences())
                }
            }
            // Production builds always use the default value
            return flow.map { mutablePreferences ->
                if (appInfo.isProduction) defaultValue
                else mutablePreferences[booleanPreferencesKey(key)] ?: defaultValue
            }
        }
    }
}
