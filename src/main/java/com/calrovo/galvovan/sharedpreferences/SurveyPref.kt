/*
 * Creates, at construction, two boolean preferences in the given DataStore, both defaulting to
 * true.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference

class SurveyPref(
    dataStore: DataStore<Preferences>,
) {
    init {
        BooleanPersistentPreference(
            dataStore = dataStore,
            key = "SurveyPref.autoOpenPostLoginIfNotStarted",
            defaultValue = true
        )
        // Uses a separate key from the one above, so the two flags are stored and changed
        // independently.
        BooleanPersistentPreference(
            dataStore = dataStore,
            key = "SurveyPref.autoOpenPostLoginIfReset",
            defaultValue = true
        )
    }
}
