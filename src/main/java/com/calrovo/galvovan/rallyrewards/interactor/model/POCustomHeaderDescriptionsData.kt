/*
 * Holds optional header text for each listed state, such as available, locked by gatekeeper,
 * complete, expired or upcoming; any may be null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class POCustomHeaderDescriptionsData(
  val available: String?,
  val gatekeeper: String?,
  val lockedByGatekeeper: String?,
  val pendingGatekeeper: String?,
  val complete: String?,
  val expired: String?,
  val bonus: String?,
  val upcoming: String?,
  val recommended: String?
)
