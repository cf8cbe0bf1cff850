/*
 * Lists the states a reward activity can be in, from entry and winning through transaction
 * progress to reversal.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

enum class PORewardActivityStatusData {
    ALREADY_EARNED_ON_PREVIOUS_PLAN,
    ENTERED,
    WON,
    REDEEMED,
    CLAIMED,
    DECLINED,
    DONATED,
    AUCTION,
    INITIALIZED,
    PENDING_TRANSACTION,
    COMPLETED_TRANSACTION,
    REJECTED,
    COMPLETED,
    REVERSED,
    REVERSED_BUT_EARNED_COINS,
}
