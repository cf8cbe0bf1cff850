/*
 * Holds the dialog's two required string-array arguments, built from a Bundle by fromBundle, which
 * the navArgs delegate calls. Each key must be present with a non-null array, and otherwise
 * fromBundle throws IllegalArgumentException naming the argument. Elements inside either array may
 * still be null.
 */
package com.calrovo.galvovan.healthprofile.presentation.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class HealthProfileTooltipDialogFragmentArgs(
    val titles: Array<String?>,
    val bodies: Array<String?>
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HealthProfileTooltipDialogFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any values are read
            // from it.
            bundle.classLoader = HealthProfileTooltipDialogFragmentArgs::class.java.classLoader
            val __titles : Array<String?>?
            if (bundle.containsKey("titles")) {
                __titles = bundle.getStringArray("titles")
                if (__titles == null) {
                    throw IllegalArgumentException("Argument \"titles\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"titles\" is missing and does not have an android:defaultValue")
            }
            val __bodies : Array<String?>?
            if (bundle.containsKey("bodies")) {
                __bodies = bundle.getStringArray("bodies")
                if (__bodies == null) {
                    throw IllegalArgumentException("Argument \"bodies\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bodies\" is missing and does not have an android:defaultValue")
            }
            // Both arrays are passed through as returned by the bundle, with no check that their
            // lengths match.
            return HealthProfileTooltipDialogFragmentArgs(__titles, __bodies)
        }
    }
}
