/*
 * Exposes one argument-free navigation action targeting the devices pop-up action ID; the private
 * constructor leaves only the companion function usable.
 */
package com.calrovo.galvovan.devices.presentation.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.devices.navigation.R

class TrackerSetupSuccessFragmentDirections private constructor() {
  companion object {
    fun popupNavigationDevices(): NavDirections =
        ActionOnlyNavDirections(R.id.popup_navigation_devices)
  }
}
