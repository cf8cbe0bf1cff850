/*
 * Holds a stride activity membership; only startDate and level are readable outside, but every
 * field counts in equals and hashCode.
 */
package com.calrovo.galvovan.stride.interactor.model

data class StrideActivityMembershipData(
    private val rallyId: String,
    private val dashActivityId: String,
    private val trackingInstanceId: String,
    val startDate: String,
    private val endDate: String,
    val level: StrideActivityLevelData,
    private val rewardActivityType: String,
    private val status: String,
    private val id: String
)
