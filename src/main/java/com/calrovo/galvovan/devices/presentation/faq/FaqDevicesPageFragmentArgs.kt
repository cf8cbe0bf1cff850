/*
 * Reads the required partner argument for the FAQ devices page from a navigation bundle. It throws
 * IllegalArgumentException when the key is absent or holds null.
 */
package com.calrovo.galvovan.devices.presentation.faq

import android.os.Bundle

import androidx.navigation.NavArgs

data class FaqDevicesPageFragmentArgs(
  val partner: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FaqDevicesPageFragmentArgs {
      // Sets the class loader so the bundle can unparcel its contents with this module's classes.
      bundle.setClassLoader(FaqDevicesPageFragmentArgs::class.java.classLoader)
      val __partner : String?
      if (bundle.containsKey("partner")) {
        __partner = bundle.getString("partner")
        if (__partner == null) {
          throw IllegalArgumentException("Argument \"partner\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"partner\" is missing and does not have an android:defaultValue")
      }
      return FaqDevicesPageFragmentArgs(__partner)
    }
  }
}
