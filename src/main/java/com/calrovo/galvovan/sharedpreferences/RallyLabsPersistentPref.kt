/*
 * Declares one DataStore boolean per listed experience, each false until a value is stored under
 * its literal key.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference

/**
 * List of Rally Labs experiences
 */
internal class RallyLabsPersistentPref(dataStore: DataStore<Preferences>) {

  /**
   * These key strings are what persist. Renaming a field keeps its data, but changing a string
   * does not.
   */
  private val challengesExperienceState =
    BooleanPersistentPreference(dataStore, "rally_labs_challenges_experience", false)

  private val devicesHubState =
    BooleanPersistentPreference(dataStore, "rally_labs_device_hub", false)

  private val missionsState =
    BooleanPersistentPreference(dataStore, "rally_labs_mission", false)

  private val employerRewardsState =
    BooleanPersistentPreference(dataStore, "rally_labs_employer_rewards", false)

  /**
   * This key lacks the "rally_labs_" prefix the others share, so it must be matched exactly as
   * written.
   */
  private val healthProfileState =
    BooleanPersistentPreference(dataStore, "health_profile_mission", false)

  private val rewardsState =
    BooleanPersistentPreference(dataStore, "rally_labs_rewards", false)
}
