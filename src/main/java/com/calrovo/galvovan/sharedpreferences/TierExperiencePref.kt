/*
 * Declares a bodiless class whose constructor accepts a SharedPreferences.
 */
package com.calrovo.galvovan.sharedpreferences

import android.content.SharedPreferences

class TierExperiencePref(
    sharedPreferences: SharedPreferences,
)
