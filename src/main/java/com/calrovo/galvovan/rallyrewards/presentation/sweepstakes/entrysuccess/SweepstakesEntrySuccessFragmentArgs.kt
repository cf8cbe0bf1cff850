/*
 * Rebuilds the success screen's typed argument from a Bundle. fromBundle checks that the
 * "successData" key exists, that its class is Parcelable or Serializable, and that the stored
 * value is not null. It throws when any of these checks fails.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.entrysuccess

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.calrovo.galvovan.rallyrewards.navigation.models.SweepstakesEntrySuccessData
import java.io.Serializable

data class SweepstakesEntrySuccessFragmentArgs(
    val successData: SweepstakesEntrySuccessData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SweepstakesEntrySuccessFragmentArgs {
            // The bundle's class loader is set first, so that a Parcelable or Serializable value
            // can be resolved to the app's own class when it is read.
            bundle.classLoader = SweepstakesEntrySuccessFragmentArgs::class.java.classLoader
            val __successData: SweepstakesEntrySuccessData?
            if (bundle.containsKey("successData")) {
                if (Parcelable::class.java.isAssignableFrom(SweepstakesEntrySuccessData::class.java) ||
                    Serializable::class.java.isAssignableFrom(SweepstakesEntrySuccessData::class.java)
                ) {
                    __successData = bundle.get("successData") as SweepstakesEntrySuccessData?
                } else {
                    throw UnsupportedOperationException(SweepstakesEntrySuccessData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null fails here. This is a separate case from
                // the missing key below, because the argument has no default value.
                if (__successData == null) {
                    throw IllegalArgumentException("Argument \"successData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"successData\" is missing and does not have an android:defaultValue")
            }
            return SweepstakesEntrySuccessFragmentArgs(__successData)
        }
    }
}
