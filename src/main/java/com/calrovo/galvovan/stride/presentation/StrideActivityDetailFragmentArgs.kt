/*
 * Rebuilds the fragment's navigation arguments from a Bundle, checking each key in declaration
 * order. activityId must be present and non-null. startDate and activityType throw only when
 * present with a null value and otherwise take defaults. The three nullable keys and pageIndex
 * fall back to null or 0 when absent. Any failed check throws IllegalArgumentException before an
 * object is built.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle

import androidx.navigation.NavArgs

data class StrideActivityDetailFragmentArgs(
    val activityId: String,
    val startDate: String,
    val activityLevel: String?,
    val activityType: String,
    val programId: String?,
    val pageIndex: Int,
    val from: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StrideActivityDetailFragmentArgs {
            // The class loader is set before any get call so the bundle unparcels its contents
            // with this class's loader.
            bundle.classLoader = StrideActivityDetailFragmentArgs::class.java.classLoader
            val __activityId : String?
            if (bundle.containsKey("activityId")) {
              __activityId = bundle.getString("activityId")
              if (__activityId == null) {
                throw IllegalArgumentException("Argument \"activityId\" is marked as non-null but was passed a null value.")
              }
            } else {
              throw IllegalArgumentException("Required argument \"activityId\" is missing and does not have an android:defaultValue")
            }
            // If the key is absent, the default "0" is used, but an explicit null value is
            // rejected.
            val __startDate : String?
            if (bundle.containsKey("startDate")) {
              __startDate = bundle.getString("startDate")
              if (__startDate == null) {
                throw IllegalArgumentException("Argument \"startDate\" is marked as non-null but was passed a null value.")
              }
            } else {
              __startDate = "0"
            }
            // For nullable arguments, absence and an explicit null both give null.
            val __activityLevel : String?
            if (bundle.containsKey("activityLevel")) {
              __activityLevel = bundle.getString("activityLevel")
            } else {
              __activityLevel = null
            }
            val __activityType : String?
            if (bundle.containsKey("activityType")) {
              __activityType = bundle.getString("activityType")
              if (__activityType == null) {
                throw IllegalArgumentException("Argument \"activityType\" is marked as non-null but was passed a null value.")
              }
            } else {
              // The default must match a StrideActivityType constant name, since the fragment
              // passes it to valueOf.
              __activityType = "STEPS"
            }
            val __programId : String?
            if (bundle.containsKey("programId")) {
              __programId = bundle.getString("programId")
            } else {
              __programId = null
            }
            val __pageIndex : Int
            // pageIndex is an Int, so only absence is checked. A key holding a non-int value reads
            // as 0 through getInt.
            if (bundle.containsKey("pageIndex")) {
              __pageIndex = bundle.getInt("pageIndex")
            } else {
              __pageIndex = 0
            }
            val __from : String?
            if (bundle.containsKey("from")) {
              __from = bundle.getString("from")
            } else {
              __from = null
            }
            // Arguments are passed by position, in the constructor's declaration order.
            return StrideActivityDetailFragmentArgs(__activityId, __startDate, __activityLevel,
                __activityType, __programId, __pageIndex, __from)
        }
    }
}
