/*
 * Marker interface that adds no members to EmployerRewardsItem.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import androidx.viewbinding.ViewBinding

interface EmployerRewardsTrackerWidgetItem<T : ViewBinding> : EmployerRewardsItem<T> {}
