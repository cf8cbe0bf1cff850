package com.calrovo.galvovan.sharedpreferences

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.calrovo.galvovan.sharedpreferences.core.ObjectPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.PreferenceSerializer
import com.calrovo.galvovan.sharedpreferences.model.PlanInfo

/**
 * The anonymous TypeToken keeps PlanInfo's generic type at runtime for Gson, and PlanInfo() is
 * passed as the default.
 */
class PlanInfoPref(
    sharedPreferences: SharedPreferences,
    preferenceSerializer: PreferenceSerializer
) : ObjectPersistentPreference<PlanInfo>(
    sharedPreferences,
    "plan_info",
    preferenceSerializer,
    object : TypeToken<PlanInfo>() {}.type,
    PlanInfo()
)
