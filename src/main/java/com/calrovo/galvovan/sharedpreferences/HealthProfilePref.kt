/*
 * Wraps a single DataStore-backed boolean that reads false until a value is set.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.Keys
import com.calrovo.galvovan.sharedpreferences.core.Preference

class HealthProfilePref(
  dataStore: DataStore<Preferences>,
) {

  /**
   * The stored key is the constant's name, so renaming Keys.HEALTH_FACTOR_LOADED changes which
   * entry is read.
   */
  val healthFactorLoaded: Preference<Boolean> = BooleanPersistentPreference(
    dataStore,
    Keys.HEALTH_FACTOR_LOADED.name,
    false
  )
}
