/*
 * Holds the two string navigation arguments for the tracker data screen and rebuilds them from a
 * Bundle, failing fast when either one is absent or null.
 */
package com.calrovo.galvovan.devices.presentation.manager

import android.os.Bundle
import androidx.navigation.NavArgs

data class TrackerDataInfoFragmentArgs(
  val dataTypeId: String,
  val dataTypeName: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TrackerDataInfoFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read from it.
      bundle.classLoader = TrackerDataInfoFragmentArgs::class.java.classLoader
      val __dataTypeId : String?
      if (bundle.containsKey("dataTypeId")) {
        __dataTypeId = bundle.getString("dataTypeId")
        if (__dataTypeId == null) {
          throw IllegalArgumentException("Argument \"dataTypeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"dataTypeId\" is missing and does not have an android:defaultValue")
      }
      val __dataTypeName : String?
      if (bundle.containsKey("dataTypeName")) {
        __dataTypeName = bundle.getString("dataTypeName")
        if (__dataTypeName == null) {
          throw IllegalArgumentException("Argument \"dataTypeName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"dataTypeName\" is missing and does not have an android:defaultValue")
      }
      return TrackerDataInfoFragmentArgs(__dataTypeId, __dataTypeName)
    }
  }
}
