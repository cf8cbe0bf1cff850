/*
 * Builds the navigation directions used by the gym check-in confirmation screen. The companion
 * factories return private NavDirections data classes, so callers only ever see the interface.
 * Each class exposes a fixed action id and packs its constructor values into a Bundle under fixed
 * string keys, which must match the keys the destination reads.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrovo.galvovan.gymcheckin.navigation.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class GymCheckInConfirmationFragmentDirections private constructor() {
  private data class ToDetails(
    private val configId: String,
    private val isAfterCheckInConfirmation: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.to_details

    /**
     * A new Bundle is built on every read, so changing one returned Bundle does not change later
     * ones.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("configId", this.configId)
        result.putBoolean("isAfterCheckInConfirmation", this.isAfterCheckInConfirmation)
        return result
      }
  }

  private data class ToCaptcha(
    private val captchaString: String,
    private val isCurrentGymFlowForAnalytics: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.to_captcha

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("captchaString", this.captchaString)
        result.putBoolean("isCurrentGymFlowForAnalytics", this.isCurrentGymFlowForAnalytics)
        return result
      }
  }

  companion object {
    fun toDetails(configId: String, isAfterCheckInConfirmation: Boolean): NavDirections =
        ToDetails(configId, isAfterCheckInConfirmation)

    fun toCaptcha(captchaString: String, isCurrentGymFlowForAnalytics: Boolean): NavDirections =
        ToCaptcha(captchaString, isCurrentGymFlowForAnalytics)
  }
}
