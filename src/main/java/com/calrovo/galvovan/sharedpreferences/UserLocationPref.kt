/*
 * Holds a SharedPreferences handle and UserData, along with one Gson instance and a private lock
 * object created once for each UserLocationPref.
 */
package com.calrovo.galvovan.sharedpreferences

import android.content.SharedPreferences

import com.google.gson.Gson
import com.calrovo.galvovan.common.model.UserData

class UserLocationPref(private val sharedPreferences: SharedPreferences, private val userData: UserData) {

    private val gson = Gson()

    private val lock = Any()
}
