/*
 * Builds the navigation actions that leave the activity detail screen. Each companion factory
 * wraps its parameters in a private data class implementing NavDirections. That class pairs a
 * fixed action id with a Bundle that is rebuilt from the parameters each time arguments is read,
 * under the keys the destination must read back.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrovo.galvovan.stride.navigation.R

class StrideActivityDetailFragmentDirections {
  private data class ToStrideCalendarFragment(
    val activityId: String,
    val startDate: String?,
    val from: String?
  ) : NavDirections {
    override val actionId: Int = R.id.to_stride_calendar_fragment

    override val arguments: Bundle
      get() {
        // A null startDate or from is still written under its key, so the receiver finds the key
        // present with a null value.
        val result = Bundle()
        result.putString("activityId", this.activityId)
        result.putString("startDate", this.startDate)
        result.putString("from", this.from)
        return result
      }
  }

  private data class ToStrideGoalFragment(
    val activityId: String,
    val startDate: String,
    val isFtue: Boolean,
    val currentLevel: String?,
    val from: String?
  ) : NavDirections {
    override val actionId: Int = R.id.to_stride_goal_fragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("activityId", this.activityId)
        result.putString("startDate", this.startDate)
        result.putBoolean("isFtue", this.isFtue)
        result.putString("currentLevel", this.currentLevel)
        result.putString("from", this.from)
        return result
      }
  }

  companion object {
    public fun toStrideCalendarFragment(
      activityId: String,
      startDate: String?,
      from: String?
    ): NavDirections = ToStrideCalendarFragment(activityId, startDate, from)

    /**
     * Only activityId and startDate are required; leaving out the rest gives isFtue true, with no
     * current level and no origin.
     */
    public fun toStrideGoalFragment(
      activityId: String,
      startDate: String,
      isFtue: Boolean = true,
      currentLevel: String? = null,
      from: String? = null
    ): NavDirections = ToStrideGoalFragment(activityId, startDate, isFtue, currentLevel, from)
  }
}
