/*
 * Carries one plan feature flag, recording whether the plan has an ID card.
 */
package com.calrovo.galvovan.network.benefits.model

data class PlanFeatures(
    val hasIdCard: Boolean
)
