/*
 * Holds one activity as an immutable value; subActivities nests more of the same type, so one
 * instance can carry a whole tree.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import com.calrovo.galvovan.common.model.RallyIconName
import java.time.LocalDateTime

/**
 * The private completion fields can't be read outside the class, but they still count in equals,
 * hashCode, toString and copy.
 */
data class POActivityData(
    val id: String,
    val status: POStatusData?,
    val ctaType: POCtaTypeData?,
    val ctaValue: String?,
    val ctaTitle: String?,
    private val completionCtaType: String?,
    private val completionCtaValue: String?,
    private val completionCtaTitle: String?,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime,
    val completedDate: LocalDateTime?,
    val title: String,
    val reward: String,
    val description: String,
    val iconName: RallyIconName?,
    val joinedData: POProgressData?,
    val completedData: POProgressData?,
    val subActivities: List<POActivityData>,
    val gatekeeper: POGatekeeperData?,
    val activityInfo: POActivityInfoData,
    val repeatInfo: PORepeatableActivityInfoData?,
    val coinYieldReward: String?,
    val isUpcoming: Boolean
)
