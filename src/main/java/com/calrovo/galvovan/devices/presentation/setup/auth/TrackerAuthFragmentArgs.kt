/*
 * Holds the three string arguments the tracker authorization screen needs and rebuilds them from a
 * Bundle. The fromBundle method checks oauthUrl, trackerDisplayName and partner in that order. It
 * throws IllegalArgumentException at the first one that is missing or null, so a call that returns
 * always yields three non-null strings.
 */
package com.calrovo.galvovan.devices.presentation.setup.auth

import android.os.Bundle
import androidx.navigation.NavArgs

data class TrackerAuthFragmentArgs(
    val oauthUrl: String,
    val trackerDisplayName: String,
    val partner: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackerAuthFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = TrackerAuthFragmentArgs::class.java.classLoader
            val __oauthUrl : String?
            if (bundle.containsKey("oauthUrl")) {
                __oauthUrl = bundle.getString("oauthUrl")
                // A key that is present but holds null is rejected with its own message, separate
                // from the message for a missing key.
                if (__oauthUrl == null) {
                    throw IllegalArgumentException("Argument \"oauthUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"oauthUrl\" is missing and does not have an android:defaultValue")
            }
            val __trackerDisplayName : String?
            if (bundle.containsKey("trackerDisplayName")) {
                __trackerDisplayName = bundle.getString("trackerDisplayName")
                if (__trackerDisplayName == null) {
                    throw IllegalArgumentException("Argument \"trackerDisplayName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"trackerDisplayName\" is missing and does not have an android:defaultValue")
            }
            val __partner : String?
            if (bundle.containsKey("partner")) {
                __partner = bundle.getString("partner")
                if (__partner == null) {
                    throw IllegalArgumentException("Argument \"partner\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partner\" is missing and does not have an android:defaultValue")
            }
            // Each local is non-null by this point, because every null or missing path above has
            // already thrown.
            return TrackerAuthFragmentArgs(__oauthUrl, __trackerDisplayName, __partner)
        }
    }
}
