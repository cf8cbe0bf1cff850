/*
 * Holds gatekeeper status flags plus the list of related activity ids.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class POGatekeeperData(
    val isGatekeeper: Boolean,
    val isLocked: Boolean,
    val isRewardPending: Boolean,
    val gatekeeperActivityIds: List<String>
)
