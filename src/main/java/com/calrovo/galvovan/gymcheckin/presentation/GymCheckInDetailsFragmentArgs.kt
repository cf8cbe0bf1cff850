/*
 * Rebuilds the check-in details arguments from a Bundle. configId is required and must not be
 * null, and isAfterCheckInConfirmation falls back to false when its key is absent.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

data class GymCheckInDetailsFragmentArgs(
    val configId: String,

    val isAfterCheckInConfirmation: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GymCheckInDetailsFragmentArgs {
            // The class loader is set on the bundle before any values are read from it.
            bundle.classLoader = GymCheckInDetailsFragmentArgs::class.java.classLoader
            val __configId : String?
            if (bundle.containsKey("configId")) {
                __configId = bundle.getString("configId")
                // A key that is present but holds null fails with its own message, separate from
                // the error for a missing key.
                if (__configId == null) {
                    throw IllegalArgumentException("Argument \"configId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"configId\" is missing and does not have an android:defaultValue")
            }
            val __isAfterCheckInConfirmation : Boolean
            // When the key is absent the value is false, which matches the constructor default.
            __isAfterCheckInConfirmation = if (bundle.containsKey("isAfterCheckInConfirmation")) {
                bundle.getBoolean("isAfterCheckInConfirmation")
            } else {
                false
            }
            return GymCheckInDetailsFragmentArgs(__configId, __isAfterCheckInConfirmation)
        }
    }
}
