/*
 * Builds Navigation component directions for leaving the tracker data info screen. Companion
 * factories return NavDirections objects that pair an action id from the navigation R class with a
 * Bundle of string arguments. The data classes are private, so callers reach them only through
 * these factories.
 */
package com.calrovo.galvovan.devices.presentation.manager

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.devices.navigation.R

/**
 * The private constructor leaves the companion's factory methods as the only entry point.
 */
class TrackerDataInfoFragmentDirections private constructor() {
  companion object {
    fun toTrackerChange(
      title: String,
      message: String
    ):
        NavDirections = ToTrackerChange(title, message)

    fun toTrackerSetupStatus(title: String, message: String):
        NavDirections = ToTrackerSetupStatus(title, message)

    fun toTrackerAuth(
      oauthUrl: String,
      trackerDisplayName: String,
      partner: String
    ): NavDirections = ToTrackerAuth(oauthUrl, trackerDisplayName, partner)

    /**
     * Google Fit connect passes no arguments, so an action-only direction is enough.
     */
    fun toGoogleFitConnect(): NavDirections = ActionOnlyNavDirections(R.id.to_google_fit_connect)
  }

  /**
   * The single-space defaults apply only when constructed without arguments, and the factory
   * always passes both values.
   */
  private data class ToTrackerChange(
    val title: String = " ",
    val message: String = " "
  ) : NavDirections {
    override val actionId: Int get() = R.id.to_tracker_change

    /**
     * A new Bundle is built on every read from the current property values.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("message", this.message)
      return result
    }
  }

  private data class ToTrackerSetupStatus(
    val title: String,
    val message: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.to_tracker_setup_status

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("message", this.message)
      return result
    }
  }

  private data class ToTrackerAuth(
    val oauthUrl: String,
    val trackerDisplayName: String,
    val partner: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.to_tracker_auth

    /**
     * Three string keys are written, and partner carries the raw value passed to toTrackerAuth.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("oauthUrl", this.oauthUrl)
      result.putString("trackerDisplayName", this.trackerDisplayName)
      result.putString("partner", this.partner)
      return result
    }
  }
}
