/*
 * Holds the failure screen's two navigation flags and rebuilds them from a Bundle. A missing key
 * falls back to the same default as the constructor, so an empty bundle yields isFtue false and
 * sendConsentEvent true.
 */
package com.calrovo.galvovan.devices.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

data class TrackerSetupFailFragmentArgs(
    val isFtue: Boolean = false,
    val sendConsentEvent: Boolean = true
) : NavArgs {

    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackerSetupFailFragmentArgs {
            // The class loader is set on the bundle before any value is read.
            bundle.classLoader = TrackerSetupFailFragmentArgs::class.java.classLoader
            val __isFtue : Boolean
            if (bundle.containsKey("isFtue")) {
                __isFtue = bundle.getBoolean("isFtue")
            } else {
                __isFtue = false
            }
            val __sendConsentEvent : Boolean
            if (bundle.containsKey("sendConsentEvent")) {
                __sendConsentEvent = bundle.getBoolean("sendConsentEvent")
            } else {
                // Defaults to true, matching the constructor, so callers must opt out of the
                // consent event explicitly.
                __sendConsentEvent = true
            }
            return TrackerSetupFailFragmentArgs(__isFtue, __sendConsentEvent)
        }
    }
}
