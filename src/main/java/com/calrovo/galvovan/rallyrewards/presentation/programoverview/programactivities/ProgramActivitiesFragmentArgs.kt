/*
 * Rebuilds the navigation arguments from a Bundle, requiring a non-null string under "tabId" and
 * throwing IllegalArgumentException when the key is absent or holds null.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProgramActivitiesFragmentArgs(
    val tabId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProgramActivitiesFragmentArgs {
            bundle.classLoader = ProgramActivitiesFragmentArgs::class.java.classLoader
            val __tabId : String?
            if (bundle.containsKey("tabId")) {
                __tabId = bundle.getString("tabId")
                if (__tabId == null) {
                    throw IllegalArgumentException("Argument \"tabId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tabId\" is missing and does not have an android:defaultValue")
            }
            return ProgramActivitiesFragmentArgs(__tabId)
        }
    }
}
