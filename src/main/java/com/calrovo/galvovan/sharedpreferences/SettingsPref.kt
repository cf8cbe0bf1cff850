/*
 * Groups four boolean settings kept in one DataStore, each under a key prefixed with
 * "SettingsPref." and created with the default true.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.Preference

class SettingsPref(dataStore: DataStore<Preferences>) {

    private val soundsOn: Preference<Boolean> = BooleanPersistentPreference(dataStore, "SettingsPref.soundsOn", true)
    val pushNotificationsOn: Preference<Boolean> = BooleanPersistentPreference(dataStore, "SettingsPref.pushNotificationsOn", true)
    /**
     * The stored key keeps the name reminderNotificationsOn, so renaming the string would point
     * this property at a different DataStore entry than the one earlier writes used.
     */
    val generalNotificationsOn: Preference<Boolean> = BooleanPersistentPreference(dataStore, "SettingsPref.reminderNotificationsOn", true)
    val activitiesNotificationsOn: Preference<Boolean> = BooleanPersistentPreference(dataStore, "SettingsPref.activitiesNotificationsOn", true)
}
