/*
 * Holds one debug-mode feature flag stored as a boolean in the given DataStore under its own key,
 * created with the default false.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.Preference

class RewardsFeatureFlagsDebugModePref(dataStore: DataStore<Preferences>) {

    val nativeChoiceRewardsState: Preference<Boolean> = BooleanPersistentPreference(dataStore, "rewards_feature_flag_native_choice_rewards", false)

}
