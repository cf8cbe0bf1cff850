package com.calrovo.galvovan.sharedpreferences

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.util.BuildUtil
import com.calrovo.galvovan.sharedpreferences.core.AbstractPersistentPreference

class IsNewBottomNavEnabledPref(
    sharedPreferences: SharedPreferences,
    appInfo: AppInfo
) : AbstractPersistentPreference<Boolean>(
    sharedPreferences = sharedPreferences,
    key = "is_new_bottom_nav_enabled",
    defaultValue = false,
) {
    override fun getFromPreferences(
        preferences: SharedPreferences,
        key: String,
    ): Boolean {
        // Production builds always report false and ignore any stored value; only other builds
        // read the flag.
        return if (BuildUtil.isProduction) {
            defaultValue
        } else {
            preferences.getBoolean(key, defaultValue)
        }
    }

    /**
     * commit() writes synchronously, unlike apply(); the suppression silences the lint warning for
     * it.
     */
    @SuppressLint("ApplySharedPref")
    override fun saveInPreferences(preferences: SharedPreferences, key: String, data: Boolean) {
        preferences.edit().putBoolean(key, data).commit()
    }
}
