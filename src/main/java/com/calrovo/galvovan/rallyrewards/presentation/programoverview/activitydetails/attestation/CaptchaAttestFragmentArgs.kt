/*
 * Holds the captcha navigation argument and rebuilds it from a Bundle, rejecting a missing or null
 * captchaString with IllegalArgumentException.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import android.os.Bundle
import androidx.navigation.NavArgs

public data class CaptchaAttestFragmentArgs(
  public val captchaString: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CaptchaAttestFragmentArgs {
      // Setting the class loader lets the bundle unparcel its values with this module's classes.
      bundle.classLoader = CaptchaAttestFragmentArgs::class.java.classLoader
      val __captchaString : String?
      if (bundle.containsKey("captchaString")) {
        __captchaString = bundle.getString("captchaString")
        // A key that is present but holds null still fails, since the property is non-null.
        if (__captchaString == null) {
          throw IllegalArgumentException("Argument \"captchaString\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"captchaString\" is missing and does not have an android:defaultValue")
      }
      return CaptchaAttestFragmentArgs(__captchaString)
    }
  }
}
