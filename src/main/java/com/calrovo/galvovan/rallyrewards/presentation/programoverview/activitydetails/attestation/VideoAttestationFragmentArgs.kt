/*
 * Reads the required videoUrl navigation argument from a Bundle into a typed holder, failing
 * rather than falling back to a default.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import android.os.Bundle
import androidx.navigation.NavArgs

data class VideoAttestationFragmentArgs(
    val videoUrl: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoAttestationFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = VideoAttestationFragmentArgs::class.java.classLoader
            val __videoUrl : String?
            if (bundle.containsKey("videoUrl")) {
                __videoUrl = bundle.getString("videoUrl")
                // A present key holding null is rejected, just as a missing key is in the else
                // branch.
                if (__videoUrl == null) {
                    throw IllegalArgumentException("Argument \"videoUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"videoUrl\" is missing and does not have an android:defaultValue")
            }
            return VideoAttestationFragmentArgs(__videoUrl)
        }
    }
}
