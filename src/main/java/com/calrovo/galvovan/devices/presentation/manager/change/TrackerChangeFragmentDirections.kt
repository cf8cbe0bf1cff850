/*
 * Builds the navigation action from the change screen to the tracker manager and packs dataType
 * into that action's argument Bundle.
 */
package com.calrovo.galvovan.devices.presentation.manager.change

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrovo.galvovan.devices.navigation.R

class TrackerChangeFragmentDirections private constructor() {

    private data class ToTrackerManager(
        val dataType: String = " "
    ) : NavDirections {
        override val actionId: Int = R.id.to_tracker_manager

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("dataType", this.dataType)
                return result
            }
    }

    companion object {
        /**
         * Callers get only the NavDirections interface. Leaving out dataType sends a single space.
         */
        fun toTrackerManager(dataType: String = " "): NavDirections = ToTrackerManager(dataType)
    }
}
