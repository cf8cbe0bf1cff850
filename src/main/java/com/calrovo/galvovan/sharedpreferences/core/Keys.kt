package com.calrovo.galvovan.sharedpreferences.core

import androidx.datastore.preferences.core.PreferencesKeys

/**
 * holder of keys to differentiate different Datastore save locations
 */
@Suppress("unused")
object Keys {
    /**
     * These string names are the stored identifiers; changing one leaves previously saved values
     * unreadable under the new name.
     */
    val SHOW_CHALLENGE_ONBOADING = PreferencesKeys.booleanKey("show_onboarding")
    val HEALTH_FACTOR_LOADED = PreferencesKeys.booleanKey("health_factor_loaded")
    val PULL_TO_REFRESH_HELP_INFO_FLAG =
        PreferencesKeys.booleanKey("pull_to_refresh_help_info_flag")
    val IS_HELP_INFO_SHOWN = PreferencesKeys.booleanKey("is_help_info_shown_flag")
}
