/*
 * Holds the two required string arguments for this screen and rebuilds them from a Bundle. Both
 * title and submissionLabel must be present and non-null, or fromBundle throws.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReimbursementProofAttestationFragmentArgs(
    val title: String,
    val submissionLabel: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReimbursementProofAttestationFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(ReimbursementProofAttestationFragmentArgs::class.java.classLoader)
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // A key that is present but mapped to null gets its own error message, separate
                // from the one for a missing key.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __submissionLabel : String?
            if (bundle.containsKey("submissionLabel")) {
                __submissionLabel = bundle.getString("submissionLabel")
                if (__submissionLabel == null) {
                    throw IllegalArgumentException("Argument \"submissionLabel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"submissionLabel\" is missing and does not have an android:defaultValue")
            }
            // Both values reach this point only after passing the null checks, so they are passed
            // as non-null strings.
            return ReimbursementProofAttestationFragmentArgs(__title, __submissionLabel)
        }
    }
}
