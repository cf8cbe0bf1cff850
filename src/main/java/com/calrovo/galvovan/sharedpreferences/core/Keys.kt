/*
 * Holds Boolean Preferences keys for DataStore flags; each stored value is found by the key's name
 * string, not by the property name.
 */
package com.calrovo.galvovan.sharedpreferences.core

import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * holder of keys to differentiate different Datastore save locations
 */
@Suppress("unused")
object Keys {
    /**
     * The value is stored under "show_onboarding", so changing that string would leave values
     * saved earlier unread.
     */
    val SHOW_CHALLENGE_ONBOADING = booleanPreferencesKey("show_onboarding")
    val HEALTH_FACTOR_LOADED = booleanPreferencesKey("health_factor_loaded")
    val PULL_TO_REFRESH_HELP_INFO_FLAG =
        booleanPreferencesKey("pull_to_refresh_help_info_flag")
    val IS_HELP_INFO_SHOWN = booleanPreferencesKey("is_help_info_shown_flag")
}
