/*
 * Creates NavDirections for two navigation actions, pairing each action id with a Bundle of string
 * arguments. The data classes are private, so callers can get them only through the companion
 * factories, which return the NavDirections interface.
 */
package com.calrovo.galvovan.devices.navigation

import android.os.Bundle
import androidx.navigation.NavDirections

class DevicesNavigationDirections {
  private data class ToTrackerData(
      val dataTypeId: String,
      val dataTypeName: String
  ) : NavDirections {
    override val actionId: Int = R.id.to_tracker_data

    /**
     * A new Bundle is built on every read, so changing a returned Bundle does not affect later
     * reads.
     */
    override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putString("dataTypeId", this.dataTypeId)
          result.putString("dataTypeName", this.dataTypeName)
          return result
        }
  }

  private data class ToTrackerDetails(
      val partner: String,
      val mobilePartner: String
  ) : NavDirections {
    override val actionId: Int = R.id.to_tracker_details

    override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putString("partner", this.partner)
          result.putString("mobilePartner", this.mobilePartner)
          return result
        }
  }

  companion object {
    fun toTrackerData(dataTypeId: String, dataTypeName: String): NavDirections =
        ToTrackerData(dataTypeId, dataTypeName)

    fun toTrackerDetails(partner: String, mobilePartner: String): NavDirections =
        ToTrackerDetails(partner, mobilePartner)
  }
}
