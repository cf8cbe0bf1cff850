/*
 * Builds the NavDirections for this module's navigation actions. Each companion function returns
 * either a private data class that carries typed arguments or an ActionOnlyNavDirections that
 * carries only an action id. The data classes pair a fixed actionId with an arguments getter that
 * builds a new Bundle on every read, with each value keyed by its parameter name. The outer class
 * has a private constructor, so only its companion functions are used.
 */
package com.calrovo.galvovan.rallyrewards.navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.R

@Suppress("FunctionName")
class RallyRewardsNavigationDirections private constructor() {

  companion object {

    fun toRallyRewardsEnrollmentFragment(
      rewardsContentId: String,
      planId: String
    ): NavDirections = ToRallyRewardsEnrollmentFragment(rewardsContentId, planId)

    fun toPoActivityDetails(
      activityId: String,
      startLocalDateTime: String,
      parentId: String?,
      parentStatus: String?,
      parentStartLocalDateTime: String?,
      isAttestActivity: Boolean,
      configId: String?,
      status: String?,
    ): NavDirections = ToPoActivityDetails(
      activityId,
      startLocalDateTime,
      parentId,
      parentStatus,
      parentStartLocalDateTime,
      isAttestActivity,
      configId,
      status,
    )

    /**
     * This action has no arguments, so ActionOnlyNavDirections is enough, and its arguments Bundle
     * is empty.
     */
    fun toChoiceRewardsSelectionFragment(): NavDirections =
      ActionOnlyNavDirections(R.id.to_choice_rewards_selection_fragment)

    fun toMarketplacePermissionNeeded(): NavDirections =
      ActionOnlyNavDirections(R.id.to_marketplace_permission_needed)
  }

  /**
   * Being a data class, two instances with equal ids compare equal. Because the getter builds a
   * new Bundle on each read, editing a returned Bundle does not change later reads.
   */
  private data class ToRallyRewardsEnrollmentFragment(
    private val rewardsContentId: String,
    private val planId: String,
  ) : NavDirections {
    override val actionId: Int = R.id.to_rally_rewards_enrollment_fragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("rewardsContentId", this.rewardsContentId)
        result.putString("planId", this.planId)
        return result
      }
  }

  /**
   * Three fields are required, and they include isAttestActivity. The five optional strings may be
   * null.
   */
  private data class ToPoActivityDetails(
    private val activityId: String,
    private val startLocalDateTime: String,
    private val parentId: String?,
    private val parentStatus: String?,
    private val parentStartLocalDateTime: String?,
    private val isAttestActivity: Boolean,
    private val configId: String?,
    private val status: String?,
  ) : NavDirections {
    override val actionId: Int = R.id.to_po_activity_details

    /**
     * Bundle entries are looked up by key, so the order of the puts does not matter. The key
     * strings must match the names the receiving side reads. A null optional value is stored as a
     * null entry under its key rather than left out.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("activityId", this.activityId)
        result.putString("parentId", this.parentId)
        result.putString("parentStatus", this.parentStatus)
        result.putString("parentStartLocalDateTime", this.parentStartLocalDateTime)
        result.putBoolean("isAttestActivity", this.isAttestActivity)
        result.putString("startLocalDateTime", this.startLocalDateTime)
        result.putString("configId", this.configId)
        result.putString("status", this.status)
        return result
      }
  }
}
