package com.calrovo.galvovan.sharedpreferences

import android.content.SharedPreferences
import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference

class SurveyPref(
    sharedPreferences: SharedPreferences,
) {
    init {
        // Two boolean preferences under separate keys, both defaulting to true when nothing has
        // been stored.
        BooleanPersistentPreference(
            preferences = sharedPreferences,
            key = "SurveyPref.autoOpenPostLoginIfNotStarted",
            defaultValue = true
        )
        BooleanPersistentPreference(
            preferences = sharedPreferences,
            key = "SurveyPref.autoOpenPostLoginIfReset",
            defaultValue = true
        )
    }
}
