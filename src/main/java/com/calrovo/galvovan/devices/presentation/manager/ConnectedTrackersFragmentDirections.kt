/*
 * Gives this screen a typed route to the tracker-details destination by delegating to the shared
 * devices navigation directions.
 */
package com.calrovo.galvovan.devices.presentation.manager

import androidx.navigation.NavDirections
import com.calrovo.galvovan.devices.navigation.DevicesNavigationDirections

class ConnectedTrackersFragmentDirections {
    companion object {
        /**
         * Both arguments are passed through unchanged.
         */
        fun toTrackerDetails(partner: String, mobilePartner: String): NavDirections =
            DevicesNavigationDirections.toTrackerDetails(partner, mobilePartner)
    }
}
