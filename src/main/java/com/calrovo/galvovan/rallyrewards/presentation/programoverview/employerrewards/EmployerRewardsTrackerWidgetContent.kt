/*
 * Closed family of item contents whose asItem must return a tracker widget item.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

sealed class EmployerRewardsTrackerWidgetContent : EmployerRewardsItemContent() {
  abstract override fun asItem(): EmployerRewardsTrackerWidgetItem<*>
}
