/*
 * Holds the two required string ids for the charity details screen and rebuilds them from a
 * Bundle. fromBundle checks each key in turn and throws IllegalArgumentException when a key is
 * absent or maps to null. As a result, a returned object never carries a null id.
 */
package com.calrovo.galvovan.donations.presentation.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class CharityDetailsFragmentArgs(
    val donationPeriodId: String,
    val charityId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CharityDetailsFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.classLoader = CharityDetailsFragmentArgs::class.java.classLoader
            val __donationPeriodId : String?
            if (bundle.containsKey("donationPeriodId")) {
                __donationPeriodId = bundle.getString("donationPeriodId")
                if (__donationPeriodId == null) {
                    throw IllegalArgumentException("Argument \"donationPeriodId\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key is reported differently from a key that is present with a null
                // value.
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
            return CharityDetailsFragmentArgs(__donationPeriodId, __charityId)
        }
    }
}
