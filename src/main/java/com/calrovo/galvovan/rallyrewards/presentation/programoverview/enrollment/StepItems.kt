package com.calrovo.galvovan.rallyrewards.presentation.programoverview.enrollment

import com.calrovo.galvovan.items.Item

/**
 * One enrollment step item per step, in the order the content gives them.
 */
fun List<StepContent>.asListItems(): List<Item<*>> = map { EnrollmentStepItem(it) }
