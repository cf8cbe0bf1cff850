/*
 * Groups four public preferences over one DataStore: two boolean flags, an Int counter and a Long
 * value. Each has its own key and a default of false or zero.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.IntegerPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.LongPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.Preference

class ActivitiesPref(private val dataStore: DataStore<Preferences>) {
    /**
     * Reads as false until true is written under this key.
     */
    val activitiesInProgress: Preference<Boolean> =
        BooleanPersistentPreference(
            dataStore = dataStore,
            key = "ActivitiesPref.activitiesInProgress",
            defaultValue = false,
        )

    val activitiesDebugMode: Preference<Boolean> =
        BooleanPersistentPreference(
            dataStore = dataStore,
            key = "ActivitiesPref.activitiesDebugMode",
            defaultValue = false,
        )

    /**
     * A count held as an Int with default 0, so a fresh install and a stored zero read the same.
     */
    val appLaunchCount: Preference<Int> =
        IntegerPersistentPreference(
            dataStore = dataStore,
            key = "ActivitiesPref.appLaunchCount",
            defaultValue = 0,
        )

    /**
     * Stored as a raw Long with default 0L; zero is the only marker for "never written", since no
     * separate flag records whether a value was saved.
     */
    val ratingPromptDismissTime: Preference<Long> =
        LongPersistentPreference(
            dataStore = dataStore,
            key = "ActivitiesPref.ratingPromptDismissTime",
            defaultValue = 0L,
        )
}
