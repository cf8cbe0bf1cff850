/*
 * Rebuilds the calendar screen's navigation arguments from a Bundle. Only activityId is required;
 * the other two values fall back to null.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

data class StrideCalendarFragmentArgs(
  val activityId: String,
  val startDate: String?,
  val from: String?
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StrideCalendarFragmentArgs {
      // The class loader is set before any value is read, so that anything parcelled in the bundle
      // is unmarshalled with this module's classes.
      bundle.setClassLoader(StrideCalendarFragmentArgs::class.java.getClassLoader())
      val activityId: String?
      if (bundle.containsKey("activityId")) {
        activityId = bundle.getString("activityId")
        if (activityId == null) {
          throw IllegalArgumentException("Argument \"activityId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"activityId\" is missing and does not have an android:defaultValue")
      }

      // If a key is absent or holds null, that optional value becomes null.
      return StrideCalendarFragmentArgs(
        activityId,
        if (bundle.containsKey("startDate")) bundle.getString("startDate") else null,
        if (bundle.containsKey("from")) bundle.getString("from") else null
      )
    }
  }
}
