/*
 * Rebuilds the activity-details screen's navigation arguments from a Bundle through fromBundle. It
 * requires activityId and startLocalDateTime, and throws IllegalArgumentException when either is
 * absent or holds null. Optional strings become null when their key is missing, and
 * isAttestActivity falls back to false.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import android.os.Bundle
import androidx.navigation.NavArgs

data class ActivityDetailsFragmentArgs(
    val activityId: String,
    val startLocalDateTime: String,
    val parentId: String?,
    val parentStatus: String?,
    val parentStartLocalDateTime: String?,
    val isAttestActivity: Boolean,
    val configId: String?,
    val status: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActivityDetailsFragmentArgs {
            // The class loader is set before any key is read, so the Bundle unparcels its contents
            // with this class's loader.
            bundle.classLoader = ActivityDetailsFragmentArgs::class.java.classLoader
            val __activityId: String
            // An absent key and a key holding null both throw, but with different messages, so the
            // message shows which of the two happened.
            if (bundle.containsKey("activityId")) {
                __activityId = bundle.getString("activityId")
                    ?: throw IllegalArgumentException("Argument \"activityId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"activityId\" is missing and does not have an android:defaultValue")
            }
            // Each optional string ends up null for a missing key and also for a key that holds
            // null, because getString returns null in both cases.
            val __parentId: String? = if (!bundle.containsKey("parentId")) {
                null
            } else {
                bundle.getString("parentId")
            }
            val __parentStatus: String? = if (!bundle.containsKey("parentStatus")) {
                null
            } else {
                bundle.getString("parentStatus")
            }
            val __parentStartLocalDateTime: String? = if (!bundle.containsKey("parentStartLocalDateTime")) {
                null
            } else {
                bundle.getString("parentStartLocalDateTime")
            }
            // Bundle.getBoolean would already return false for a missing key; the containsKey
            // check states that default explicitly.
            val __isAttestActivity: Boolean = if (!bundle.containsKey("isAttestActivity")) {
                false
            } else {
                bundle.getBoolean("isAttestActivity")
            }
            val __startLocalDateTime: String
            if (bundle.containsKey("startLocalDateTime")) {
                __startLocalDateTime = bundle.getString("startLocalDateTime")
                    ?: throw IllegalArgumentException("Argument \"startLocalDateTime\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"startLocalDateTime\" is missing and does not have an android:defaultValue")
            }
            val __configId: String? = if (!bundle.containsKey("configId")) {
                null
            } else {
                bundle.getString("configId")
            }
            val __status: String? = if (!bundle.containsKey("status")) {
                null
            } else {
                bundle.getString("status")
            }
            // Arguments go in by position in the constructor's order, so startLocalDateTime is
            // passed second although it is read after isAttestActivity. Reordering them would swap
            // same-typed strings with no compile error.
            return ActivityDetailsFragmentArgs(__activityId,__startLocalDateTime, __parentId, __parentStatus, __parentStartLocalDateTime, __isAttestActivity, __configId, __status)
        }
    }
}
