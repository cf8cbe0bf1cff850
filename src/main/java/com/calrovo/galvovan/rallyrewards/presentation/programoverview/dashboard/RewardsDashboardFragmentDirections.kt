/*
 * Builds the NavDirections for each navigation action that leaves the rewards dashboard. The
 * companion's factory methods are the only public entry points. Actions that carry arguments are
 * backed by private data classes whose arguments getter packs their fields into a Bundle. Actions
 * with no arguments use ActionOnlyNavDirections, and two actions are forwarded to
 * RallyRewardsNavigationDirections.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.rallyrewards.navigation.R
import com.calrovo.galvovan.rallyrewards.navigation.RallyRewardsNavigationDirections
import java.io.Serializable

public class RewardsDashboardFragmentDirections {
  private data class ToProgramActivitiesFragment(
    public val tabId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_program_activities_fragment

    /**
     * Computed on every read, so each access returns a new Bundle holding tabId under the key
     * "tabId".
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("tabId", this.tabId)
        return result
      }
  }

  private data class ToPastActivities(
    public val header: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_past_activities

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("header", this.header)
        return result
      }
  }

  private data class ToGiftCardList(
    public val clickInfo: ClickInfo? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_gift_card_list

    @Suppress("UNCHECKED_CAST")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch is chosen at runtime by checking ClickInfo's class. A null clickInfo is still
        // written under "clickInfo". If ClickInfo were neither Parcelable nor Serializable, the
        // Bundle would stay empty.
        if (Parcelable::class.java.isAssignableFrom(ClickInfo::class.java)) {
          result.putParcelable("clickInfo", this.clickInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ClickInfo::class.java)) {
          result.putSerializable("clickInfo", this.clickInfo as Serializable?)
        }
        return result
      }
  }

  public companion object {
    public fun toProgramDetails(): NavDirections =
        ActionOnlyNavDirections(R.id.to_program_details)

    public fun toProgramActivitiesFragment(tabId: String): NavDirections =
        ToProgramActivitiesFragment(tabId)

    public fun toPastActivities(header: String): NavDirections = ToPastActivities(header)

    public fun toGiftCardList(clickInfo: ClickInfo?): NavDirections = ToGiftCardList(clickInfo)

    /**
     * Returns the directions built by RallyRewardsNavigationDirections, not an action declared in
     * this class.
     */
    public fun toChoiceRewardsSelectionFragment(): NavDirections =
        RallyRewardsNavigationDirections.toChoiceRewardsSelectionFragment()

    public fun toRallyRewardsEnrollmentFragment(rewardsContentId: String, planId: String): NavDirections =
        RallyRewardsNavigationDirections.toRallyRewardsEnrollmentFragment(rewardsContentId, planId)
  }
}
