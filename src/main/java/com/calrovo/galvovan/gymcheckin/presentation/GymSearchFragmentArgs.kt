/*
 * Rebuilds the gym search screen's arguments from a Bundle. configId is required, while latitude
 * and longitude are optional strings that fall back to null.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

data class GymSearchFragmentArgs(
  val configId: String,
  val latitude: String?,
  val longitude: String?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GymSearchFragmentArgs {
      bundle.classLoader = GymSearchFragmentArgs::class.java.classLoader
      val __configId : String
      // configId must be present and non-null. A missing key and a key mapped to null each throw
      // IllegalArgumentException with different messages.
      if (bundle.containsKey("configId")) {
        __configId = bundle.getString("configId") ?: throw
            IllegalArgumentException("Argument \"configId\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"configId\" is missing and does not have an android:defaultValue")
      }
      // An absent key and a stored null both give null here. The coordinates stay strings and are
      // not parsed or checked.
      val __latitude : String?
      if (bundle.containsKey("latitude")) {
        __latitude = bundle.getString("latitude")
        } else {
        __latitude = null
        }
      val __longitude : String?
      if (bundle.containsKey("longitude")) {
        __longitude = bundle.getString("longitude")
        } else {
        __longitude = null
        }
      return GymSearchFragmentArgs(__configId, __latitude, __longitude)
    }
  }
}
