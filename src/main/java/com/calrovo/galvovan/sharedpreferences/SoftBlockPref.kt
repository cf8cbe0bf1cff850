/*
 * Holds one private string preference for the last soft block version, stored in DataStore with an
 * empty default, alongside the app's AppInfo.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.sharedpreferences.core.Preference
import com.calrovo.galvovan.sharedpreferences.core.StringPersistentPreference

class SoftBlockPref(dataStore: DataStore<Preferences>, private val appInfo: AppInfo) {

    private val lastSoftBlockVersion: Preference<String> = StringPersistentPreference(dataStore, "SoftBlockPref.lastSoftBlockVersion", "")
}
