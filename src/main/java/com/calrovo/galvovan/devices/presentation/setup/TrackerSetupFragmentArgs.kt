/*
 * Carries the tracker setup screen's navigation arguments and rebuilds them from a Bundle. Any key
 * missing from the bundle gets the same default as the constructor. Only dataType is non-null, so
 * it is the one argument whose explicit null is rejected.
 */
package com.calrovo.galvovan.devices.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

data class TrackerSetupFragmentArgs(
    val dataType: String = " ",
    val isFtue: Boolean = false,
    val target: String? = null,
    val withManualTrackingOption: Boolean = false,
    val manualClient: String? = null
) : NavArgs {
    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackerSetupFragmentArgs {
            // The bundle's class loader is set before any value is read from it.
            bundle.classLoader = TrackerSetupFragmentArgs::class.java.classLoader
            val __dataType: String
            if (bundle.containsKey("dataType")) {
                // A present key holding null throws, while an absent key falls back to the
                // single-space default, so dataType is never null.
                __dataType = bundle.getString("dataType") ?: throw IllegalArgumentException("Argument \"dataType\" is marked as non-null but was passed a null value.")
            } else {
                __dataType = " "
            }
            val __isFtue: Boolean
            if (bundle.containsKey("isFtue")) {
                // getBoolean is used only when the key exists; otherwise false, matching the
                // constructor default.
                __isFtue = bundle.getBoolean("isFtue")
            } else {
                __isFtue = false
            }
            val __target: String?
            if (bundle.containsKey("target")) {
                // A present key holding null is accepted as null, unlike dataType.
                __target = bundle.getString("target")
            } else {
                __target = null
            }
            val __withManualTrackingOption: Boolean
            if (bundle.containsKey("withManualTrackingOption")) {
                __withManualTrackingOption = bundle.getBoolean("withManualTrackingOption")
            } else {
                __withManualTrackingOption = false
            }
            val __manualClient: String?
            if (bundle.containsKey("manualClient")) {
                __manualClient = bundle.getString("manualClient")
            } else {
                __manualClient = null
            }
            // Arguments are passed positionally, so this order must match the constructor's
            // parameter order.
            return TrackerSetupFragmentArgs(__dataType, __isFtue, __target, __withManualTrackingOption, __manualClient)
        }
    }
}
