/*
 * Persists a PlanInfo object through the given serializer under the plan_info key.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.google.gson.reflect.TypeToken
import com.calrovo.galvovan.sharedpreferences.core.ObjectPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.PreferenceSerializer
import com.calrovo.galvovan.sharedpreferences.model.PlanInfo

/**
 * The anonymous TypeToken keeps the PlanInfo type for Gson at runtime, and PlanInfo() is the
 * default value.
 */
class PlanInfoPref(
    dataStore: DataStore<Preferences>,
    preferenceSerializer: PreferenceSerializer
) : ObjectPersistentPreference<PlanInfo>(
    dataStore,
    "plan_info",
    preferenceSerializer,
    object : TypeToken<PlanInfo>() {}.type,
    PlanInfo()
)
