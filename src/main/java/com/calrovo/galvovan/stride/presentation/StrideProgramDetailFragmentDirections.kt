/*
 * Builds the navigation action from the program detail screen to the calendar. It packs the
 * activity id, the optional start date and the optional origin into the argument bundle under
 * fixed keys.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrovo.galvovan.stride.navigation.R

class StrideProgramDetailFragmentDirections private constructor() {
  private data class ToCalendar(
    val activityId: String,
    val startDate: String?,
    val from: String?,
  ) : NavDirections {
    override val actionId = R.id.to_calendar

    /**
     * A new Bundle is built on each read, and a null start date or origin is still stored under
     * its key.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("activityId", this.activityId)
        result.putString("startDate", this.startDate)
        result.putString("from", this.from)
        return result
      }
  }

  companion object {
    fun toCalendar(
      activityId: String,
      startDate: String?,
      from: String?,
    ): NavDirections = ToCalendar(activityId, startDate, from)
  }
}
