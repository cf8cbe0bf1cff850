/*
 * Models one auction activity entry, with its reward nested as AuctionActivityRewardResponse.
 */
package com.calrovo.galvovan.rewards.network.model

import java.time.LocalDateTime

/**
 * Only rewardStatus, activityColl, sweepstakesWinner and isSpecialReward are nullable; the other
 * fields must always be present.
 */
data class AuctionActivityResponse(
    val id: String,
    val sponsor: String,
    val rewardStatus: String?,
    val timestamp: LocalDateTime,
    val activityColl: String?,
    val dashMsg: String,
    val reward: AuctionActivityRewardResponse,
    val sweepstakesWinner: String?,
    val fulfillmentPersonalization: List<String>,
    val isManualApproval: Boolean,
    val isSpecialReward: Boolean?
)
