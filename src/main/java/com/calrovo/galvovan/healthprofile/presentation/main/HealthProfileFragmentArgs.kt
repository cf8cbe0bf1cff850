/*
 * Rebuilds a health-profile screen's navigation arguments from a Bundle through fromBundle,
 * reading each key with a fallback or failing when a required string is absent. The two survey
 * strings are required and must not be null. Every Boolean falls back to false when its key is
 * missing, except showToolbar, which falls back to true. The result is an immutable data class.
 * Four of its flags are private, so only code inside this class can read them.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import android.os.Bundle

import androidx.navigation.NavArgs

data class HealthProfileFragmentArgs(
    val surveyId: String,
    val surveyHeader: String,
    val isFtue: Boolean,
    private val isMiniSurvey: Boolean,
    private val isHealthSurvey: Boolean,
    val isPostSurvey: Boolean,
    private val showToolbar: Boolean,
    private val isHaScoreEnable: Boolean,
    val isFromUhc: Boolean,
) : NavArgs {
    companion object {
        @Suppress("CyclomaticComplexMethod")
        @JvmStatic
        fun fromBundle(bundle: Bundle): HealthProfileFragmentArgs {
            // Sets the bundle's class loader to the one that loaded this class before any value is
            // read, so any unparcelling during the reads below uses that loader.
            bundle.classLoader = HealthProfileFragmentArgs::class.java.classLoader
            val __isFtue : Boolean
            if (bundle.containsKey("isFtue")) {
                __isFtue = bundle.getBoolean("isFtue")
            } else {
                __isFtue = false
            }
            val __isMiniSurvey : Boolean
            if (bundle.containsKey("isMiniSurvey")) {
                __isMiniSurvey = bundle.getBoolean("isMiniSurvey")
            } else {
                __isMiniSurvey = false
            }
            val __isHealthSurvey : Boolean
            if (bundle.containsKey("isHealthSurvey")) {
                __isHealthSurvey = bundle.getBoolean("isHealthSurvey")
            } else {
                __isHealthSurvey = false
            }
            val __isPostSurvey : Boolean
            if (bundle.containsKey("isPostSurvey")) {
                __isPostSurvey = bundle.getBoolean("isPostSurvey")
            } else {
                __isPostSurvey = false
            }
            val __showToolbar : Boolean
            if (bundle.containsKey("showToolbar")) {
                __showToolbar = bundle.getBoolean("showToolbar")
            } else {
                // Unlike every other flag, a missing showToolbar key yields true, so the toolbar
                // shows unless a caller passes false explicitly.
                __showToolbar = true
            }
            val __isHaScoreEnable : Boolean
            if (bundle.containsKey("isHaScoreEnable")) {
                __isHaScoreEnable = bundle.getBoolean("isHaScoreEnable")
            } else {
                __isHaScoreEnable = false
            }
            val __surveyId : String?
            if (bundle.containsKey("surveyId")) {
                __surveyId = bundle.getString("surveyId")
                // containsKey alone is not enough, because a key that is present but holds null
                // also fails. For example, putString("surveyId", null) throws here rather than
                // producing an args object with a null id.
                if (__surveyId == null) {
                    throw IllegalArgumentException("Argument \"surveyId\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing surveyId or surveyHeader stops construction with
                // IllegalArgumentException, and no partial args object is returned.
                throw IllegalArgumentException("Required argument \"surveyId\" is missing and does not have an android:defaultValue")
            }
            val __surveyHeader : String?
            if (bundle.containsKey("surveyHeader")) {
                __surveyHeader = bundle.getString("surveyHeader")
                if (__surveyHeader == null) {
                    throw IllegalArgumentException("Argument \"surveyHeader\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"surveyHeader\" is missing and does not have an android:defaultValue")
            }
            val __isFromUhc : Boolean
            if (bundle.containsKey("isFromUhc")) {
                __isFromUhc = bundle.getBoolean("isFromUhc")
            } else {
                __isFromUhc = false
            }
            // The constructor takes the values in declaration order, not read order: surveyId and
            // surveyHeader come first, then the flags.
            return HealthProfileFragmentArgs(__surveyId, __surveyHeader, __isFtue, __isMiniSurvey,
                __isHealthSurvey, __isPostSurvey, __showToolbar, __isHaScoreEnable, __isFromUhc)
        }
    }
}
