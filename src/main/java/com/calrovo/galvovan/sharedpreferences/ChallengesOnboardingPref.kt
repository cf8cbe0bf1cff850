/*
 * Stores one private boolean, default false, whose key comes from Keys rather than a string
 * literal.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.Keys
import com.calrovo.galvovan.sharedpreferences.core.Preference

class ChallengesOnboardingPref(dataStore: DataStore<Preferences>) {
    /**
     * The stored entry is found only by the string that Keys.SHOW_CHALLENGE_ONBOADING.name yields.
     * If that string changes, values saved under the old one are no longer read.
     */
    private val seenChallengesOnboarding: Preference<Boolean> = BooleanPersistentPreference(
        dataStore = dataStore,
        key = Keys.SHOW_CHALLENGE_ONBOADING.name,
        defaultValue = false,
    )
}
