/*
 * Holds the one required navigation argument for the success screen and rebuilds it from a Bundle.
 * fromBundle checks that the key is present, that the argument type can be kept in a Bundle, and
 * that the value is non-null. It throws otherwise, so every returned instance carries successData.
 */
package com.calrovo.galvovan.sweepstakes.presentation.entrysuccess

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesEntrySuccessData
import java.io.Serializable

data class SweepstakesEntrySuccessFragmentArgs(
    val successData: SweepstakesEntrySuccessData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SweepstakesEntrySuccessFragmentArgs {
            // Sets the class loader first so that the stored Parcelable or Serializable value can
            // be read back using this module's classes.
            bundle.classLoader = SweepstakesEntrySuccessFragmentArgs::class.java.classLoader
            val __successData: SweepstakesEntrySuccessData?
            if (bundle.containsKey("successData")) {
                // A runtime check that the argument type is Parcelable or Serializable; any other
                // type throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(
                        SweepstakesEntrySuccessData::class.java
                    ) ||
                    Serializable::class.java.isAssignableFrom(
                        SweepstakesEntrySuccessData::class.java
                    )
                ) {
                    __successData =
                        bundle.get("successData") as SweepstakesEntrySuccessData?
                } else {
                    throw UnsupportedOperationException(
                        SweepstakesEntrySuccessData::class.java.name + " must implement " +
                            "Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present with a null value is rejected, because successData is
                // declared non-null.
                if (__successData == null) {
                    throw IllegalArgumentException(
                        "Argument \"successData\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"successData\" is missing and does not have an android:defaultValue")
            }
            return SweepstakesEntrySuccessFragmentArgs(__successData)
        }
    }
}
