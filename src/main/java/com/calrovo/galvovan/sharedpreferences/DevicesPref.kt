/*
 * Keeps one public boolean recording a denied Google Fit activity permission, plus a suspend
 * helper that sets it to true.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference

class DevicesPref(
    private val dataStore: DataStore<Preferences>,
) {
    /**
     * Whether the Google Fit activity permission was denied
     */
    val denyGoogleFitActivityPermission =
        BooleanPersistentPreference(
            dataStore = dataStore,
            key = "deny_google_fit_activity_permission",
            defaultValue = false,
        )

    /**
     * Always writes true; setting it back to false takes a direct set on the public property.
     */
    suspend fun setDenyGoogleFitActivityPermission() {
        denyGoogleFitActivityPermission.set(true)
    }
}
