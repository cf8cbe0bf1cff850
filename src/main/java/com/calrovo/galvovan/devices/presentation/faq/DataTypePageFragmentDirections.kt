/*
 * Builds the navigation action that opens the tracker FAQ questions for a partner and data type.
 * Both values travel to the destination as string entries in a Bundle.
 */
package com.calrovo.galvovan.devices.presentation.faq

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrovo.galvovan.devices.navigation.R

class DataTypePageFragmentDirections private constructor() {
  private data class ToTrackerFaqQuestions(
    public val partner: String,
    public val dataType: String
  ) : NavDirections {
    public override val actionId: Int = R.id.to_tracker_faq_questions

    /**
     * The Bundle is rebuilt on each read, under the keys "partner" and "dataType", which the
     * destination has to read by exactly these names.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("partner", this.partner)
        result.putString("dataType", this.dataType)
        return result
      }
  }

  public companion object {
    public fun toTrackerFaqQuestions(partner: String, dataType: String): NavDirections =
        ToTrackerFaqQuestions(partner, dataType)
  }
}
