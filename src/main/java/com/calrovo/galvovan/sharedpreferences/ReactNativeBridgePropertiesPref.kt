/*
 * Provides one static cleanup step for the older SharedPreferences store rather than DataStore.
 */
package com.calrovo.galvovan.sharedpreferences

import android.content.SharedPreferences

/**
 * Clears preferences left over from removed React Native bridge properties.
 */
class ReactNativeBridgePropertiesPref {
  companion object {
    internal fun removeOldPreferences(sharedPreferences: SharedPreferences) {
      // All three removals go into a single edit committed with apply(), which writes
      // asynchronously. Keys that are absent are simply ignored.
      sharedPreferences
        .edit()
        .remove("com.calrovo.galvovan.sharedpreferences.ReactNativeBridgePropertiesPref.Claims")
        .remove("com.calrovo.galvovan.sharedpreferences.ReactNativeBridgePropertiesPref.FindCare")
        .remove("com.calrovo.galvovan.sharedpreferences.ReactNativeBridgePropertiesPref.PlanBalances")
        .apply()
    }
  }
}
