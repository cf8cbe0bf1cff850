/*
 * Holds the two required string arguments of the charity details screen and rebuilds them from a
 * navigation Bundle. fromBundle reads donationPeriodId and then charityId, and throws
 * IllegalArgumentException as soon as either key is absent or maps to null, so a returned instance
 * always has both ids.
 */
package com.calrovo.galvovan.rallyrewards.presentation.donations.detail

import android.os.Bundle
import androidx.navigation.NavArgs

public data class CharityDetailsFragmentArgs(
  public val donationPeriodId: String,
  public val charityId: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CharityDetailsFragmentArgs {
      // The bundle's class loader is set to this class's loader before any values are read from
      // it.
      bundle.classLoader = CharityDetailsFragmentArgs::class.java.classLoader
      // Presence and null are checked separately: a missing key reports a missing argument, while
      // a key stored with null reports a null passed to a non-null argument.
      val __donationPeriodId : String?
      if (bundle.containsKey("donationPeriodId")) {
        __donationPeriodId = bundle.getString("donationPeriodId")
        if (__donationPeriodId == null) {
          throw IllegalArgumentException("Argument \"donationPeriodId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"donationPeriodId\" is missing and does not have an android:defaultValue")
      }
      val __charityId : String?
      if (bundle.containsKey("charityId")) {
        __charityId = bundle.getString("charityId")
        if (__charityId == null) {
          throw IllegalArgumentException("Argument \"charityId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"charityId\" is missing and does not have an android:defaultValue")
      }
      // Arguments are positional, so the period id goes first and the charity id second, matching
      // the constructor.
      return CharityDetailsFragmentArgs(__donationPeriodId, __charityId)
    }
  }
}
