/*
 * Reads the required "type" string out of a navigation argument Bundle into
 * MarketplaceSeeAllFragmentArgs. fromBundle throws IllegalArgumentException both for a missing key
 * and for a key holding null, so a built instance always has a non-null type.
 */
package com.calrovo.galvovan.marketplace.presentation.seeall

import android.os.Bundle

import androidx.navigation.NavArgs

public data class MarketplaceSeeAllFragmentArgs(
  public val type: String
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MarketplaceSeeAllFragmentArgs {
      // Sets the class loader before any read so the bundle's values can be unparcelled.
      bundle.setClassLoader(MarketplaceSeeAllFragmentArgs::class.java.classLoader)
      val __type : String?
      if (bundle.containsKey("type")) {
        __type = bundle.getString("type")
        // Bundle.getString also returns null when the value under "type" is not a String, so that
        // case lands here too.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return MarketplaceSeeAllFragmentArgs(__type)
    }
  }
}
