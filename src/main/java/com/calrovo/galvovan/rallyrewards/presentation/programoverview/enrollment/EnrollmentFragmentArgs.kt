/*
 * Rebuilds the enrollment screen's two required String arguments from a navigation Bundle. It
 * throws IllegalArgumentException when either key is absent or maps to null.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.enrollment

import android.os.Bundle
import androidx.navigation.NavArgs

data class EnrollmentFragmentArgs(
  val rewardsContentId: String,
  val planId: String,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EnrollmentFragmentArgs {
      // Points the bundle at this class's class loader before any value is read from it.
      bundle.classLoader = EnrollmentFragmentArgs::class.java.classLoader
      val __rewardsContentId : String?
      if (bundle.containsKey("rewardsContentId")) {
        __rewardsContentId = bundle.getString("rewardsContentId")
        if (__rewardsContentId == null) {
          throw IllegalArgumentException("Argument \"rewardsContentId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rewardsContentId\" is missing and does not have an android:defaultValue")
      }
      val __planId : String?
      if (bundle.containsKey("planId")) {
        __planId = bundle.getString("planId")
        if (__planId == null) {
          throw IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"planId\" is missing and does not have an android:defaultValue")
      }
      // Each branch either assigns a non-null value or throws, so both locals smart-cast to String
      // here.
      return EnrollmentFragmentArgs(__rewardsContentId, __planId)
    }
  }
}
