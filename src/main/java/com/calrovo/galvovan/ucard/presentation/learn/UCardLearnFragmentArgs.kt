/*
 * Holds the single learnType navigation argument and rebuilds it from a Bundle, failing with
 * IllegalArgumentException when the key is absent or maps to null.
 */
package com.calrovo.galvovan.ucard.presentation.learn

import android.os.Bundle
import androidx.navigation.NavArgs

data class UCardLearnFragmentArgs(
    val learnType: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UCardLearnFragmentArgs {
            bundle.classLoader = UCardLearnFragmentArgs::class.java.classLoader
            val __learnType : String?
            if (bundle.containsKey("learnType")) {
                __learnType = bundle.getString("learnType")
                if (__learnType == null) {
                    throw IllegalArgumentException("Argument \"learnType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"learnType\" is missing and does not have an android:defaultValue")
            }
            return UCardLearnFragmentArgs(__learnType)
        }
    }
}
