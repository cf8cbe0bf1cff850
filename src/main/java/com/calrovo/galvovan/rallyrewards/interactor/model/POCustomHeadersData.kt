/*
 * Holds optional text values for activity states and progress-meter roles in one immutable value;
 * callers must handle any missing entry.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class POCustomHeadersData(
    val available: String?,
    val gatekeeper: String?,
    val lockedByGatekeeper: String?,
    val pendingGatekeeper: String?,
    val complete: String?,
    val expired: String?,
    val bonus: String?,
    val upcoming: String?,
    val progressMeterPrimary: String?,
    val progressMeterPrimaryBonus: String?,
    val progressMeterPrimaryTotal: String?,
    val progressMeterAdditionalBonus: String?,
    val progressMeterTertiaryBonus: String?,
    val greetings: String?,
    val recommended: String?
)
