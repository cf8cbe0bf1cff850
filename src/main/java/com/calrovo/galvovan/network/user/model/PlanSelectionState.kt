/*
 * Wraps one non-null Boolean flag in an immutable data class with value equality.
 */
package com.calrovo.galvovan.network.user.model

data class PlanSelectionState(
    val shouldSeePlanSelection: Boolean,
)
