package com.calrovo.galvovan.sharedpreferences

import android.content.SharedPreferences
import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference

class SoftBlockShowPref(
    sharedPreferences: SharedPreferences,
) {
    init {
        // Builds a boolean preference under the softBlockShown key, defaulting to false, at
        // construction.
        BooleanPersistentPreference(
            preferences = sharedPreferences,
            key = "SoftBlockShowPref.softBlockShown",
            defaultValue = false
        )
    }
}
