/*
 * Declares two DataStore-backed booleans, both defaulting to false, keyed by names from Keys.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.Keys

class PullToRefreshHelpInfoFlagPref(
  dataStore: DataStore<Preferences>
) {

  /**
   * Each stored key is the Keys constant's name, so renaming a constant leaves earlier values
   * unread.
   */
  private val pullToRefreshHelpInfoFlagPref = BooleanPersistentPreference(
    dataStore,
    Keys.PULL_TO_REFRESH_HELP_INFO_FLAG.name,
    false
  )

  private val isHelpInfoShownFlagPref = BooleanPersistentPreference(
    dataStore,
    Keys.IS_HELP_INFO_SHOWN.name,
    false
  )
}
