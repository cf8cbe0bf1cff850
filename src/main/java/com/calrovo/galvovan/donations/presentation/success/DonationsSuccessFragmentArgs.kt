/*
 * Reads the success screen's navigation arguments from a Bundle. charityName and charityImageUrl
 * are required and must be non-null, or fromBundle throws IllegalArgumentException; coins is
 * optional and falls back to 0.
 */
package com.calrovo.galvovan.donations.presentation.success

import android.os.Bundle
import androidx.navigation.NavArgs

data class DonationsSuccessFragmentArgs(
    val charityName: String,
    val charityImageUrl: String,
    val coins: Int,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DonationsSuccessFragmentArgs {
            bundle.classLoader = DonationsSuccessFragmentArgs::class.java.classLoader
            val charityName: String
            if (bundle.containsKey("charityName")) {
                val charityNameValue = bundle.getString("charityName")
                // A key that is present but holds null is reported apart from a missing key, so
                // each failure gets its own message.
                if (charityNameValue == null) {
                    throw IllegalArgumentException("Argument \"charityName\" is marked as non-null but was passed a null value.")
                }
                charityName = charityNameValue
            } else {
                throw IllegalArgumentException("Required argument \"charityName\" is missing and does not have an android:defaultValue")
            }
            // A missing coins key yields 0, so the view model then formats the zero-quantity
            // plural.
            val coins: Int = if (bundle.containsKey("coins")) {
                bundle.getInt("coins")
            } else {
                0
            }
            val charityImageUrl: String
            if (bundle.containsKey("charityImageUrl")) {
                val charityImageUrlValue = bundle.getString("charityImageUrl")
                if (charityImageUrlValue == null) {
                    throw IllegalArgumentException("Argument \"charityImageUrl\" is marked as non-null but was passed a null value.")
                }
                charityImageUrl = charityImageUrlValue
            } else {
                throw IllegalArgumentException("Required argument \"charityImageUrl\" is missing and does not have an android:defaultValue")
            }
            // The constructor takes name, URL and coins, which differs from the order the keys are
            // read in.
            return DonationsSuccessFragmentArgs(charityName, charityImageUrl, coins)
        }
    }
}
