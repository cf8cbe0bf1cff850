/*
 * Abstract base holding two private community preferences. It declares no abstract members, so a
 * subclass gets both simply by passing a DataStore.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.IntegerPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.Preference

abstract class CommunitiesPref(
    dataStore: DataStore<Preferences>,
) {
    /**
     * Reads as false until the flag is written.
     */
    private val communitiesGuidelinesReviewed: Preference<Boolean> =
        BooleanPersistentPreference(
            dataStore = dataStore,
            key = "CommunitiesPref.communitiesGuidelinesReviewed",
            defaultValue = false,
        )
    /**
     * The key carries the ActivitiesPref prefix, not CommunitiesPref. Stored counts are found by
     * that exact string, so aligning it with the class name would lose existing values.
     */
    private val communitiesMessageCount: Preference<Int> =
        IntegerPersistentPreference(
            dataStore = dataStore,
            key = "ActivitiesPref.communitiesMessageCount",
            defaultValue = 0,
        )
}
