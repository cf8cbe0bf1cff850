/*
 * Gives this screen its own toTrackerData entry point, which forwards the data type id and name
 * unchanged to the shared devices navigation action.
 */
package com.calrovo.galvovan.devices.presentation.manager

import androidx.navigation.NavDirections
import com.calrovo.galvovan.devices.navigation.DevicesNavigationDirections

internal class MyDataFragmentDirections {
    companion object {
        fun toTrackerData(dataTypeId: String, dataTypeName: String): NavDirections =
            DevicesNavigationDirections.toTrackerData(
                dataTypeId = dataTypeId,
                dataTypeName = dataTypeName,
            )
    }
}
