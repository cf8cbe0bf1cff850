/*
 * Marker interface that adds no members to Item.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import androidx.viewbinding.ViewBinding
import com.calrovo.galvovan.items.Item

interface EmployerRewardsItem<T : ViewBinding> : Item<T>
