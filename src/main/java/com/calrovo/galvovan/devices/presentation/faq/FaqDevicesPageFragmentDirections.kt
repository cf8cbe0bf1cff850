/*
 * Builds the navigation action from the FAQ devices page to the tracker FAQ datatype destination.
 * The partner string travels under the same "partner" key that FaqDevicesPageFragmentArgs reads.
 */
package com.calrovo.galvovan.devices.presentation.faq

import android.os.Bundle

import androidx.navigation.NavDirections

import com.calrovo.galvovan.devices.navigation.R

class FaqDevicesPageFragmentDirections private constructor() {
  private data class ToTrackerFaqDatatype(
    val partner: String
  ) : NavDirections {
    override val actionId: Int = R.id.to_tracker_faq_datatype

    override val arguments: Bundle
      get() {
        // A new bundle is built on each read of arguments.
        val result = Bundle()
        result.putString("partner", this.partner)
        return result
      }
  }

  companion object {
    fun toTrackerFaqDatatype(partner: String): NavDirections =
        ToTrackerFaqDatatype(partner)
  }
}
