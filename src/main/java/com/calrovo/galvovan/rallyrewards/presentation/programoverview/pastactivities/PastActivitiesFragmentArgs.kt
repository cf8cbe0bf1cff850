/*
 * Holds the single required header navigation argument, compares instances by it, and builds it
 * from a Bundle.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities

import android.os.Bundle
import androidx.navigation.NavArgs

class PastActivitiesFragmentArgs(
    val header: String
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PastActivitiesFragmentArgs) {
            return false
        }
        // Equality and the hash code depend only on header, so two instances with the same header
        // are equal.
        return header == other.header
    }

    override fun hashCode(): Int = header.hashCode()

    override fun toString(): String = "PastActivitiesFragmentArgs(header=$header)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PastActivitiesFragmentArgs {
            // The class loader is set before any read, so the bundle unparcels with this class's
            // loader.
            bundle.classLoader = PastActivitiesFragmentArgs::class.java.classLoader
            val __header : String?
            if (bundle.containsKey("header")) {
                __header = bundle.getString("header")
                if (__header == null) {
                    throw IllegalArgumentException("Argument \"header\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"header\" is missing and does not have an android:defaultValue")
            }
            return PastActivitiesFragmentArgs(__header)
        }
    }
}
