/*
 * Holds the required roomId navigation argument and rebuilds it from an argument bundle.
 */
package com.telreren.android.chat.ui.survey

import android.os.Bundle

import androidx.navigation.NavArgs

data class SurveyFragmentArgs(
    val roomId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SurveyFragmentArgs {
            // This sets the class loader the bundle uses when it unparcels its contents.
            bundle.classLoader = SurveyFragmentArgs::class.java.classLoader
            val __roomId: String
            // A missing key and a key holding null both throw IllegalArgumentException, so a
            // parsed roomId is never null.
            if (bundle.containsKey("roomId")) {
                __roomId = bundle.getString("roomId") ?: throw IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
            }
            return SurveyFragmentArgs(__roomId)
        }
    }
}
