/*
 * Rebuilds the detail screen's navigation arguments from a Bundle. sweepstakeId and type are
 * required: a missing key or a null value ends with IllegalArgumentException. isActivityBased is
 * optional and falls back to false.
 */
package com.calrovo.galvovan.sweepstakes.presentation.detail

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * type carries the name of a SweepstakesType constant, which the fragment parses with valueOf.
 */
data class SweepstakesDetailFragmentArgs(
    val sweepstakeId: String,
    val type: String,
    val isActivityBased: Boolean = false
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SweepstakesDetailFragmentArgs {
            // The class loader is set before any read, so the bundle unparcels its values with
            // this class's loader.
            bundle.classLoader = SweepstakesDetailFragmentArgs::class.java.classLoader
            val __sweepstakeId: String?
            if (bundle.containsKey("sweepstakeId")) {
                __sweepstakeId = bundle.getString("sweepstakeId")
                // getString returns null both for a stored null and for a value of another type,
                // so both cases end in this exception.
                if (__sweepstakeId == null) {
                    throw IllegalArgumentException("Argument \"sweepstakeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sweepstakeId\" is missing and does not have an android:defaultValue")
            }
            val __type: String?
            if (bundle.containsKey("type")) {
                __type = bundle.getString("type")
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            // If the key is absent, the value keeps the default false, which matches the
            // constructor default.
            var __isActivityBased: Boolean = false
            if (bundle.containsKey("isActivityBased")) {
                __isActivityBased = bundle.getBoolean("isActivityBased")
            }
            return SweepstakesDetailFragmentArgs(
                    sweepstakeId = __sweepstakeId,
                    type = __type,
                    isActivityBased = __isActivityBased
                        )
        }
    }
}
