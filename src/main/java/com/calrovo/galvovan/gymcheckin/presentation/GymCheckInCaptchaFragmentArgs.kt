/*
 * Unpacks and carries the two navigation arguments for the captcha check-in screen: a required
 * captcha string and a required analytics flag. fromBundle rebuilds an instance from a Bundle and
 * throws IllegalArgumentException as soon as either key is absent or the string is null, so the
 * sender must put both keys before navigating. equals, hashCode and toString give the class value
 * semantics over both fields.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

class GymCheckInCaptchaFragmentArgs(
    val captchaString: String,
    val isCurrentGymFlowForAnalytics: Boolean,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GymCheckInCaptchaFragmentArgs {
            // The class loader is set before any read so that values unparceled from the bundle
            // resolve against this module's classes.
            bundle.classLoader = GymCheckInCaptchaFragmentArgs::class.java.classLoader
            val captchaString: String?
            val isCurrentGymFlowForAnalytics: Boolean
            if (bundle.containsKey("captchaString")) {
                captchaString = bundle.getString("captchaString")
                // A key that is present but holds null also yields null here, so that case gets
                // its own error, separate from the missing-key error below.
                if (captchaString == null) {
                    throw IllegalArgumentException("Argument \"captchaString\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"captchaString\" is missing and does not have an android:defaultValue")
            }
            // The key must be checked first because getBoolean returns false for an absent key,
            // which would pass silently as a real value.
            if (bundle.containsKey("isCurrentGymFlowForAnalytics")) {
                isCurrentGymFlowForAnalytics = bundle.getBoolean("isCurrentGymFlowForAnalytics")
            } else {
                throw IllegalArgumentException("Required argument \"isCurrentGymFlowForAnalytics\" is missing and does not have an android:defaultValue")
            }
            return GymCheckInCaptchaFragmentArgs(captchaString, isCurrentGymFlowForAnalytics)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GymCheckInCaptchaFragmentArgs) {
            return false
        }
        val args = other as GymCheckInCaptchaFragmentArgs
        if (captchaString != args.captchaString) {
            return false
        }
        return if (isCurrentGymFlowForAnalytics != args.isCurrentGymFlowForAnalytics) {
            false
        } else true
    }

    override fun hashCode(): Int {
        var result = captchaString.hashCode()
        // The flag adds 1 or 0, so two args with the same string but different flags have hash
        // codes exactly 1 apart.
        result = 31 * result + (if (isCurrentGymFlowForAnalytics) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "GymCheckInCaptchaFragmentArgs(" +
                "captchaString=$captchaString" +
                ", isCurrentGymFlowForAnalytics=$isCurrentGymFlowForAnalytics" +
                ")"
    }
}
