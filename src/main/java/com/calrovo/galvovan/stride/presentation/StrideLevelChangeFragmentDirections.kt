/*
 * Describes the navigation action from this screen to the stride calendar and packs its arguments
 * into a Bundle under fixed keys. Callers only get it through the companion's
 * toStrideCalendarFragment, typed as NavDirections, so the private class itself stays out of
 * reach.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle
import androidx.navigation.NavDirections

public class StrideLevelChangeFragmentDirections {
  private class ToStrideCalendarFragment(
    private val activityId: String,
    private val startDate: String?,
    private val from: String?,
  ) : NavDirections {
    /**
     * The action id comes from the navigation module's R class, not from this package's R.
     */
    public override val actionId: Int = com.calrovo.galvovan.stride.navigation.R.id.to_stride_calendar_fragment

    /**
     * A new Bundle is built on every read. A null startDate or from is still written under its
     * key, so the receiver sees the key present with a null value.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("activityId", this.activityId)
        result.putString("startDate", this.startDate)
        result.putString("from", this.from)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as ToStrideCalendarFragment

      if (activityId != other.activityId) return false
      if (startDate != other.startDate) return false
      if (from != other.from) return false

      return true
    }

    /**
     * Null optional fields count as 0, so two directions with both fields null hash the same
     * whenever their activityId matches.
     */
    override fun hashCode(): Int {
      var result = activityId.hashCode()
      result = 31 * result + (startDate?.hashCode() ?: 0)
      result = 31 * result + (from?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        """ToStrideCalendarFragment(activityId=$activityId, startDate=$startDate, from=$from)"""
  }

  public companion object {
    public fun toStrideCalendarFragment(
      activityId: String,
      startDate: String?,
      from: String?,
    ): NavDirections = ToStrideCalendarFragment(activityId, startDate, from)
  }
}
