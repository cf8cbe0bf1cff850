/*
 * Wraps a single object-map preference over DataStore, serialized through the injected
 * PreferenceSerializer.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.google.gson.reflect.TypeToken
import com.calrovo.galvovan.sharedpreferences.core.ObjectMapPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.PreferenceSerializer

class ReminderNotificationsPref(
  dataStore: DataStore<Preferences>,
  preferenceSerializer: PreferenceSerializer
) {
  /**
   * The TypeToken captures Any as the value type, and no key is passed in this call.
   */
  private val reminderNotificationStateAndCountPref = ObjectMapPersistentPreference<Any>(
    dataStore,
    preferenceSerializer,
    object : TypeToken<Any>() {}.type,
  )
}
