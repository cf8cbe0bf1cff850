package com.calrovo.galvovan.sharedpreferences.core

import android.content.SharedPreferences

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/** [Preference] implementation that reads and writes a [ZonedDateTime] to and from [SharedPreferences]  */
class ZonedDateTimePersistentPreference constructor(
  preference: SharedPreferences,
  key: String,
  defaultValue: ZonedDateTime
): AbstractPersistentPreference<ZonedDateTime>(
  preference = preference,
  key = key,
  defaultValue = defaultValue), Preference<ZonedDateTime> {

  override fun getFromPreferences(preferences: SharedPreferences, key: String): ZonedDateTime? {
    // -1 marks a missing value, so a stored instant one millisecond before the epoch also reads as
    // null.
    return preferences.getLong(key, -1).let {
      if (it != -1L) {
        ZonedDateTime.ofInstant(
          Instant.ofEpochMilli(it),
          ZoneId.systemDefault()
        )
      } else {
        null
      }
    }
  }

  override fun saveInPreferences(preferences: SharedPreferences, key: String, value: ZonedDateTime) {
    preferences.edit().putLong(key, value.toInstant().toEpochMilli()).apply()
  }

}
