/*
 * Exposes one public boolean preference for the dynamic FAQ state, defaulting to false.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.Preference

class DynamicFaqFeatureFlagDebugModePref(
    dataStore: DataStore<Preferences>,
) {
    /**
     * Follows the same tracker_manager_feature_flag_ key pattern as the background sync holder;
     * readers find the value only by this exact string.
     */
    val dynamicFaqState: Preference<Boolean> =
        BooleanPersistentPreference(
            dataStore = dataStore,
            key = "tracker_manager_feature_flag_dynamic_faq",
            defaultValue = false,
        )
}
