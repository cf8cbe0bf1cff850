/*
 * Holds the success screen's arguments and rebuilds them from a Bundle. partnerDisplayName is
 * required: a missing key or a null value throws IllegalArgumentException. The two flags fall back
 * to false and true when their keys are absent, the same defaults the constructor uses.
 */
package com.calrovo.galvovan.devices.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

data class TrackerSetupSuccessFragmentArgs(
    val partnerDisplayName: String,
    val isFtue: Boolean = false,
    val sendConsentEvent: Boolean = true
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackerSetupSuccessFragmentArgs {
            // Sets the loader the Bundle uses to unparcel its contents, before the first read.
            bundle.setClassLoader(TrackerSetupSuccessFragmentArgs::class.java.classLoader)
            val __partnerDisplayName : String?
            if (bundle.containsKey("partnerDisplayName")) {
                __partnerDisplayName = bundle.getString("partnerDisplayName")
                if (__partnerDisplayName == null) {
                    throw IllegalArgumentException("Argument \"partnerDisplayName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partnerDisplayName\" is missing and does not have an android:defaultValue")
            }
            val __isFtue : Boolean
            if (bundle.containsKey("isFtue")) {
                // The key is present here, so the stored value is used. getBoolean returns false
                // if that value is not a Boolean.
                __isFtue = bundle.getBoolean("isFtue")
            } else {
                __isFtue = false
            }
            val __sendConsentEvent : Boolean
            if (bundle.containsKey("sendConsentEvent")) {
                __sendConsentEvent = bundle.getBoolean("sendConsentEvent")
            } else {
                __sendConsentEvent = true
            }
            return TrackerSetupSuccessFragmentArgs(__partnerDisplayName, __isFtue, __sendConsentEvent)
        }
    }
}
