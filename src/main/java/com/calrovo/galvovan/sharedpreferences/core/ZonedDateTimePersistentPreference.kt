package com.calrovo.galvovan.sharedpreferences.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/** [Preference] implementation that reads and writes a [ZonedDateTime] to and from a [DataStore]  */
class ZonedDateTimePersistentPreference constructor(
  private val dataStore: DataStore<Preferences>,
  key: String,
  defaultValue: ZonedDateTime
): AbstractPersistentPreference<ZonedDateTime>(
  dataStore = dataStore,
  key = key,
  defaultValue = defaultValue), Preference<ZonedDateTime> {

  override fun getFromPreferences(): Flow<ZonedDateTime> = dataStore.data.map { preferences ->
    // -1 marks a missing value, so a stored instant one millisecond before the epoch also reads as
    // the default.
    (preferences[longPreferencesKey(key)] ?: -1L).let {
      if (it != -1L) {
        ZonedDateTime.ofInstant(
          Instant.ofEpochMilli(it),
          ZoneId.systemDefault()
        )
      } else {
        defaultValue
      }
    }
  }

  override suspend fun saveInPreferences(value: ZonedDateTime) {
    dataStore.edit { it[longPreferencesKey(key)] = value.toInstant().toEpochMilli() }
  }

}
