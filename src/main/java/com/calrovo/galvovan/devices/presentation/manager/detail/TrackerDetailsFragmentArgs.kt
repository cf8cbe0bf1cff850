/*
 * Holds the two string navigation arguments for the tracker details screen and rebuilds them from
 * a Bundle. Both keys must be present and non-null.
 */
package com.calrovo.galvovan.devices.presentation.manager.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class TrackerDetailsFragmentArgs(
    val partner: String,
    val mobilePartner: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackerDetailsFragmentArgs {
            // Points the bundle at this class's class loader before any value is read from it.
            bundle.classLoader = TrackerDetailsFragmentArgs::class.java.classLoader
            val __partner : String?
            if (bundle.containsKey("partner")) {
                __partner = bundle.getString("partner")
                if (__partner == null) {
                    throw IllegalArgumentException("Argument \"partner\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partner\" is missing and does not have an android:defaultValue")
            }
            val __mobilePartner : String?
            if (bundle.containsKey("mobilePartner")) {
                __mobilePartner = bundle.getString("mobilePartner")
                if (__mobilePartner == null) {
                    throw IllegalArgumentException("Argument \"mobilePartner\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mobilePartner\" is missing and does not have an android:defaultValue")
            }
            // The values are passed in declaration order, partner first and then mobilePartner.
            return TrackerDetailsFragmentArgs(__partner, __mobilePartner)
        }
    }
}
