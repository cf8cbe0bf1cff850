package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import com.calrovo.galvovan.items.Item

/**
 * One list item per employer rewards card, in display order; each content builds its own item.
 */
fun List<EmployerRewardsItemContent>.asListItems(): List<Item<*>> = map { it.asItem() }
