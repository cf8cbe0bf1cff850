/*
 * Wraps one private boolean preference in the DataStore, defaulting to false.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.Preference

class BackgroundSyncFeatureFlagsDebugModePref(
    dataStore: DataStore<Preferences>,
) {
    /**
     * The key is a snake_case string without the class-name prefix most holders here use; it must
     * stay exactly this string to keep reading stored values.
     */
    private val backgroundSyncState: Preference<Boolean> =
        BooleanPersistentPreference(
            dataStore = dataStore,
            key = "tracker_manager_feature_flag_background_sync",
            defaultValue = false,
        )
}
