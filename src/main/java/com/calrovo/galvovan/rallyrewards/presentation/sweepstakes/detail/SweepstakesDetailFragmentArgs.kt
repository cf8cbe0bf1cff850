/*
 * Builds the detail screen's two required arguments from a navigation Bundle and rejects any
 * argument that is missing or null by throwing IllegalArgumentException.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.detail

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.calrovo.galvovan.rallyrewards.navigation.models.SweepstakesType

import java.io.Serializable

data class SweepstakesDetailFragmentArgs(
    val sweepstakeId: String,
    val sweepstakesType: SweepstakesType
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SweepstakesDetailFragmentArgs {
            val __sweepstakeId : String?
            bundle.setClassLoader(SweepstakesDetailFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("sweepstakeId")) {
                __sweepstakeId = bundle.getString("sweepstakeId")
                if (__sweepstakeId == null) {
                    throw IllegalArgumentException("Argument \"sweepstakeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sweepstakeId\" is missing and does not have an android:defaultValue")
            }
            val __sweepstakesType : SweepstakesType?
            if (bundle.containsKey("sweepstakesType")) {
                // A Java enum is always Serializable, so an enum SweepstakesType passes this
                // check; any other type must be Parcelable or Serializable, or the call throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(SweepstakesType::class.java) || Serializable::class.java.isAssignableFrom(SweepstakesType::class.java)) {
                    // A stored value of some other type makes this cast throw ClassCastException.
                    __sweepstakesType = bundle.get("sweepstakesType") as SweepstakesType?
                } else {
                    throw UnsupportedOperationException(SweepstakesType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__sweepstakesType == null) {
                    throw IllegalArgumentException("Argument \"sweepstakesType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sweepstakesType\" is missing and does not have an android:defaultValue")
            }
            // Both values are non-null here, because every missing or null case has already
            // thrown.
            return SweepstakesDetailFragmentArgs(__sweepstakeId, __sweepstakesType)
        }
    }
}
