/*
 * Holds the arguments passed to the stride goal screen and rebuilds them from a navigation Bundle.
 * fromBundle reads each key in turn. activityId and startDate are required and non-null, so a
 * missing key or a null value throws IllegalArgumentException. isFtue defaults to true when it is
 * absent, and currentLevel and from default to null.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

data class StrideGoalFragmentArgs(
    val activityId: String,
    val startDate: String,
    val isFtue: Boolean,
    val currentLevel: String?,
    val from: String?,
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StrideGoalFragmentArgs {
            // The class loader is set before any value is read, so the bundle can unpack its
            // contents with this module's classes.
            bundle.classLoader = StrideGoalFragmentArgs::class.java.classLoader
            val __activityId: String
            if (bundle.containsKey("activityId")) {
                __activityId = bundle.getString("activityId") ?: throw IllegalArgumentException("Argument \"activityId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"activityId\" is missing and does not have an android:defaultValue")
            }
            val __startDate: String
            if (bundle.containsKey("startDate")) {
                __startDate = bundle.getString("startDate") ?: throw IllegalArgumentException("Argument \"startDate\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"startDate\" is missing and does not have an android:defaultValue")
            }
            val __isFtue: Boolean
            if (bundle.containsKey("isFtue")) {
                // A key that is present is read as it is, so an explicitly stored false overrides
                // the true default.
                __isFtue = bundle.getBoolean("isFtue")
            } else {
                __isFtue = true
            }
            val __currentLevel: String?
            if (bundle.containsKey("currentLevel")) {
                // Unlike the required strings, a key that is present with a null value is accepted
                // here and gives null.
                __currentLevel = bundle.getString("currentLevel")
            } else {
                __currentLevel = null
            }
            val __from: String?
            if (bundle.containsKey("from")) {
                __from = bundle.getString("from")
            } else {
                __from = null
            }
            return StrideGoalFragmentArgs(__activityId, __startDate, __isFtue, __currentLevel, __from)
        }
    }
}
