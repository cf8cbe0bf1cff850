/*
 * Holds the six navigation arguments of the health factor detail screen and rebuilds them from a
 * Bundle. Each of the four string arguments and two boolean ones falls back to the same default as
 * the constructor when its key is absent. A string key that is present but holds a null value is
 * rejected with IllegalArgumentException.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import android.os.Bundle
import androidx.navigation.NavArgs

data class HealthFactorDetailFragmentArgs(
    val indicator: String = "false",
    val title: String = "false",
    val acuity: String = "true",
    val description: String = "true",
    val isHaScoreEnable: Boolean = false,
    val isFromUhc: Boolean = false
) : NavArgs {
    companion object {
        /**
         * navArgs looks up a static fromBundle by reflection, which this annotation exposes on the
         * class itself.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): HealthFactorDetailFragmentArgs {
            // Setting the class loader makes unparcelling the bundle resolve classes through this
            // module's loader.
            bundle.classLoader = HealthFactorDetailFragmentArgs::class.java.classLoader
            val __indicator : String?
            if (bundle.containsKey("indicator")) {
                __indicator = bundle.getString("indicator")
                if (__indicator == null) {
                    throw IllegalArgumentException("Argument \"indicator\" is marked as non-null but was passed a null value.")
                }
            } else {
                __indicator = "false"
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                __title = "false"
            }
            val __acuity : String?
            if (bundle.containsKey("acuity")) {
                __acuity = bundle.getString("acuity")
                if (__acuity == null) {
                    throw IllegalArgumentException("Argument \"acuity\" is marked as non-null but was passed a null value.")
                }
            } else {
                __acuity = "true"
            }
            val __description : String?
            if (bundle.containsKey("description")) {
                __description = bundle.getString("description")
                if (__description == null) {
                    throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.")
                }
            } else {
                __description = "true"
            }
            val __isHaScoreEnable : Boolean
            // Booleans have no null check, because getBoolean yields false for a missing or
            // non-boolean value; only a present key holding true gives true.
            if (bundle.containsKey("isHaScoreEnable")) {
                __isHaScoreEnable = bundle.getBoolean("isHaScoreEnable")
            } else {
                __isHaScoreEnable = false
            }
            val __isFromUhc : Boolean
            if (bundle.containsKey("isFromUhc")) {
                __isFromUhc = bundle.getBoolean("isFromUhc")
            } else {
                __isFromUhc = false
            }
            // Values go in by position, in the constructor's parameter order.
            return HealthFactorDetailFragmentArgs(__indicator, __title, __acuity, __description, __isHaScoreEnable, __isFromUhc)
        }
    }
}
