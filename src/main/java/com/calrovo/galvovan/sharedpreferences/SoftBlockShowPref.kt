/*
 * Creates, at construction, a boolean preference keyed SoftBlockShowPref.softBlockShown with a
 * default of false over the given DataStore.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference

class SoftBlockShowPref(
    dataStore: DataStore<Preferences>,
) {
    init {
        BooleanPersistentPreference(
            dataStore = dataStore,
            key = "SoftBlockShowPref.softBlockShown",
            defaultValue = false
        )
    }
}
