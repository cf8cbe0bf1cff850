/*
 * Persists one boolean debug flag in DataStore by overriding how the base preference reads and
 * writes it.
 */
package com.calrovo.galvovan.sharedpreferences

import android.annotation.SuppressLint

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences

import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.sharedpreferences.core.AbstractPersistentPreference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

// Debug flag for reminder notifications; production builds always read the default value.
internal class GeneralReminderNotificationDebugModePref(
  private val dataStore: DataStore<Preferences>,
  internal val appInfo: AppInfo
) : AbstractPersistentPreference<Boolean>(dataStore, "GeneralReminderNotificationDebugModePref", false) {

  override fun getFromPreferences(): Flow<Boolean> {
    // A read failure of type Exception is replaced by empty preferences. The mapping below then
    // yields the default false instead of ending the flow with an error.
    return dataStore.data.catch { exception ->
      // Fall back to empty preferences when reading fails
      if (exception is Exception) {
        emit(emptyPreferences())
      }
    }.map { prefs: Preferences ->
      if (appInfo.isProduction) {
        // isProduction is checked on every emission, so a production build never looks up the
        // stored key.
        defaultValue
      } else prefs.get(booleanPreferencesKey(key)) ?: defaultValue
    }
  }

  @SuppressLint("ApplySharedPref")
  override suspend fun saveInPreferences(value: Boolean) {
    // Writes happen in every build. In production the stored value is kept but ignored by the read
    // above.
    dataStore.edit {
      it[booleanPreferencesKey(key)] = value
    }
  }
}
