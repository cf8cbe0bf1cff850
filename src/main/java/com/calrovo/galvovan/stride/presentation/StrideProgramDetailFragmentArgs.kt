/*
 * Builds the screen's typed navigation arguments from a Bundle. activityId and level are required
 * and non-null, startDate falls back to "0", levelAmount to 0 and from to null when their keys are
 * absent. A missing required key, or a present key holding null for a non-null argument, throws
 * IllegalArgumentException.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

@Suppress("unused")
data class StrideProgramDetailFragmentArgs(
  val activityId: String,
  val level: String,
  val startDate: String,
  val levelAmount: Int,
  val from: String?
) : NavArgs {
  companion object {
    @Suppress("CyclomaticComplexMethod")
    @JvmStatic
    fun fromBundle(bundle: Bundle): StrideProgramDetailFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read.
      bundle.classLoader = StrideProgramDetailFragmentArgs::class.java.classLoader
      val __activityId : String?
      if (bundle.containsKey("activityId")) {
        __activityId = bundle.getString("activityId")
        // A present key mapped to null is rejected separately from a missing key, with its own
        // message.
        if (__activityId == null) {
          throw IllegalArgumentException("Argument \"activityId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"activityId\" is missing and does not have an android:defaultValue")
      }
      val __startDate : String?
      if (bundle.containsKey("startDate")) {
        __startDate = bundle.getString("startDate")
        if (__startDate == null) {
          throw IllegalArgumentException("Argument \"startDate\" is marked as non-null but was passed a null value.")
        }
      } else {
        // An absent startDate becomes the string "0", but a present null still throws above.
        __startDate = "0"
      }
      val __level : String?
      if (bundle.containsKey("level")) {
        __level = bundle.getString("level")
        if (__level == null) {
          throw IllegalArgumentException("Argument \"level\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"level\" is missing and does not have an android:defaultValue")
      }
      val __levelAmount : Int
      if (bundle.containsKey("levelAmount")) {
        // Bundle.getInt returns 0 when the stored value is not an Int, so a mistyped entry also
        // reads as 0.
        __levelAmount = bundle.getInt("levelAmount")
      } else {
        __levelAmount = 0
      }
      val __from : String?
      if (bundle.containsKey("from")) {
        // from is the only nullable argument, so an explicit null and a missing key both yield
        // null.
        __from = bundle.getString("from")
      } else {
        __from = null
      }
      // The constructor takes activityId, level, startDate, levelAmount, from, which is not the
      // order the values are read in.
      return StrideProgramDetailFragmentArgs(__activityId, __level, __startDate, __levelAmount,
          __from)
    }
  }
}
