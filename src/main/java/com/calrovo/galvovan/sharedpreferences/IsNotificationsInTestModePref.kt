package com.calrovo.galvovan.sharedpreferences

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.calrovo.galvovan.common.util.BuildUtil
import com.calrovo.galvovan.sharedpreferences.core.AbstractPersistentPreference

class IsNotificationsInTestModePref(
    sharedPreferences: SharedPreferences
) : AbstractPersistentPreference<Boolean>(
    sharedPreferences,
    "IsNotificationsInTestModePref",
    false
) {
    override fun getFromPreferences(preferences: SharedPreferences, key: String): Boolean {
        // In production builds the stored flag is ignored and false is returned, whatever was
        // saved.
        return if (BuildUtil.isProduction) {
            defaultValue
        } else {
            preferences.getBoolean(key, defaultValue)
        }
    }

    /**
     * commit() blocks until the write finishes; the annotation silences the lint warning about it.
     */
    @SuppressLint("ApplySharedPref")
    override fun saveInPreferences(preferences: SharedPreferences, key: String, data: Boolean) {
        preferences.edit().putBoolean(key, data).commit()
    }

}
