/*
 * Holds the two required String arguments of the FAQ answer page and rebuilds them from a Bundle.
 * Each key is checked in turn, header first and body second. fromBundle throws
 * IllegalArgumentException with one message when a key is missing and another when its value is
 * null.
 */
package com.calrovo.galvovan.devices.presentation.faq

import android.os.Bundle
import androidx.navigation.NavArgs

data class FaqAnswerPageFragmentArgs(
    val headerText: String,
    val bodyText: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FaqAnswerPageFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = FaqAnswerPageFragmentArgs::class.java.classLoader
            // Checking containsKey first tells a missing key apart from a key that holds null, and
            // each case has its own message.
            if (!bundle.containsKey("headerText")) {
                throw IllegalArgumentException("Required argument \"headerText\" is missing and does not have an android:defaultValue")
            }
            // A bundle with headerText mapped to null passes the key check but throws here.
            val headerText = bundle.getString("headerText")
                ?: throw IllegalArgumentException("Argument \"headerText\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("bodyText")) {
                throw IllegalArgumentException("Required argument \"bodyText\" is missing and does not have an android:defaultValue")
            }
            val bodyText = bundle.getString("bodyText")
                ?: throw IllegalArgumentException("Argument \"bodyText\" is marked as non-null but was passed a null value.")
            return FaqAnswerPageFragmentArgs(
                headerText = headerText,
                bodyText = bodyText,
            )
        }
    }
}
