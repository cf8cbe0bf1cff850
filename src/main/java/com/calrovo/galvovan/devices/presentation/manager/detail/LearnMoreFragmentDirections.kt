/*
 * Exposes a single navigation action from the learn-more screen, to_tracker_faq_devices. It is
 * built only through the companion factory, because the outer class has a private constructor.
 * Each read of arguments creates a new Bundle carrying the partner string under the "partner" key.
 */
package com.calrovo.galvovan.devices.presentation.manager.detail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrovo.galvovan.devices.navigation.R

public class LearnMoreFragmentDirections private constructor() {
  private data class ToTrackerFaqDevices(
    public val partner: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_tracker_faq_devices

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("partner", this.partner)
        return result
      }
  }

  public companion object {
    public fun toTrackerFaqDevices(partner: String): NavDirections =
        ToTrackerFaqDevices(partner)
  }
}
