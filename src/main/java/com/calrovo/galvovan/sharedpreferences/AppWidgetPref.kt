/*
 * Declares eleven preferences over one DataStore: four strings, five boolean toggles and two
 * integers, each with its own key and default. Only steps and syncDate are public; the rest are
 * private to this class.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.IntegerPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.Preference
import com.calrovo.galvovan.sharedpreferences.core.StringPersistentPreference

class AppWidgetPref(private val dataStore: DataStore<Preferences>) {
    /**
     * An Int with default 0.
     */
    private val coins: Preference<Int> =
        IntegerPersistentPreference(
            dataStore = dataStore,
            key = "AppWidgetPref.coins",
            defaultValue = 0,
        )
    /**
     * The empty default is the only "unset" marker, so a stored empty name reads the same as none.
     */
    private val rewardsName: Preference<String> =
        StringPersistentPreference(
            dataStore = dataStore,
            key = "AppWidgetPref.rewardsName",
            defaultValue = "",
        )
    /**
     * Kept as text rather than a number; the default is the string "0.0", not an empty string.
     */
    private val rewardsValue: Preference<String> =
        StringPersistentPreference(
            dataStore = dataStore,
            key = "AppWidgetPref.rewardsValue",
            defaultValue = "0.0",
        )
    /**
     * The property is named steps but the key is AppWidgetPref.stepsValue; stored data is found by
     * the key, so renaming the key would stop reading values already saved.
     */
    val steps: Preference<String> =
        StringPersistentPreference(
            dataStore = dataStore,
            key = "AppWidgetPref.stepsValue",
            defaultValue = "",
        )
    /**
     * Held as a String, not a parsed date; the empty default is the only sign that nothing was
     * stored.
     */
    val syncDate: Preference<String> =
        StringPersistentPreference(
            dataStore = dataStore,
            key = "AppWidgetPref.syncDateValue",
            defaultValue = "",
        )
    /**
     * The key is widgetOn, not isEnabled; changing that string would orphan any value already
     * stored.
     */
    private val isEnabled: Preference<Boolean> =
        BooleanPersistentPreference(
            dataStore = dataStore,
            key = "AppWidgetPref.widgetOn",
            defaultValue = false,
        )
    /**
     * This toggle and the next three all default to false, so each is off until explicitly
     * written.
     */
    private val rallyRewardsEnabled: Preference<Boolean> =
        BooleanPersistentPreference(
            dataStore = dataStore,
            key = "AppWidgetPref.rallyRewardsEnabled",
            defaultValue = false,
        )
    private val employerRewardsEnabled: Preference<Boolean> =
        BooleanPersistentPreference(
            dataStore = dataStore,
            key = "AppWidgetPref.employerRewardsEnabled",
            defaultValue = false,
        )
    private val wellnessEnabled: Preference<Boolean> =
        BooleanPersistentPreference(
            dataStore = dataStore,
            key = "AppWidgetPref.wellnessEnabled",
            defaultValue = false,
        )
    private val deviceConnected: Preference<Boolean> =
        BooleanPersistentPreference(
            dataStore = dataStore,
            key = "AppWidgetPref.deviceConnected",
            defaultValue = false,
        )
    /**
     * The default is the hex literal 0xF26C32 stored as an Int; changing it affects only reads
     * where nothing has been stored.
     */
    private val dittoBrandColor: Preference<Int> =
        IntegerPersistentPreference(
            dataStore = dataStore,
            key = "AppWidgetPref.dittoBrandColor",
            defaultValue = 0xF26C32,
        )
}
