/*
 * Persists two Int colours and a boolean switch. Both colours share one default, parsed from a
 * colour string in the companion object.
 */
package com.calrovo.galvovan.sharedpreferences

import android.graphics.Color
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.IntegerPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.Preference

class BrandingPref(dataStore: DataStore<Preferences>) {
    /**
     * Color.parseColor comes from the Android framework; the lazy delegate runs it when
     * DEFAULT_COLOR is first read, which happens while the first BrandingPref is constructed.
     */
    companion object {
        // parsed once, on first use
        val DEFAULT_COLOR: Int by lazy { Color.parseColor("#00000000") }
    }

    /**
     * Falls back to DEFAULT_COLOR when nothing is stored.
     */
    val primaryColor: Preference<Int> = IntegerPersistentPreference(
        dataStore = dataStore,
        key = "BrandingPref.primaryColor",
        defaultValue = DEFAULT_COLOR,
    )
    /**
     * Uses the same default as primaryColor, so changing DEFAULT_COLOR moves both.
     */
    val accentColor: Preference<Int> = IntegerPersistentPreference(
        dataStore = dataStore,
        key = "BrandingPref.accentColor",
        defaultValue = DEFAULT_COLOR,
    )
    /**
     * Unlike every other BooleanPersistentPreference in these holders, this defaults to true, so
     * it stays on until false is written.
     */
    val brandingEnabled: Preference<Boolean> = BooleanPersistentPreference(
        dataStore = dataStore,
        key = "BrandingPref.brandingEnabled",
        defaultValue = true,
    )
}
