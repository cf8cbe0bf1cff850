package com.calrovo.galvovan.rewards.network.model

import com.calrovo.galvovan.network.rewards.model.POStatusResponse
import java.time.LocalDateTime

/**
 * Without SerializedName annotations, any reflective JSON mapping keys on these property names.
 * The LocalDateTime values carry no time zone or offset.
 */
data class POActivityStatusInfoResponse(
    val activityId: String,
    val isAvailable: Boolean,
    val completionStatus: POStatusResponse?, // backend enum
    val requiresMoreInfo: Boolean?, // whether additional info is expected to receive a reward
    val reward: String?, // what the reward is
    val startDate: LocalDateTime?, // when activity started
    val endDate: LocalDateTime?, // when activity ends
    val completionDate: LocalDateTime?, // when activity was last completed
    val coinYield: Int?, // how much reward is expected when completed
)
