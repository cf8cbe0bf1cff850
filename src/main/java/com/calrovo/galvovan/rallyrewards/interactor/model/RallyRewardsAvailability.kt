/*
 * Four independent flags telling which of auctions, donations, sweepstakes and direct exchanges
 * are available.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class RallyRewardsAvailability(
  val areAuctionsAvailable: Boolean,
  val areDonationsAvailable: Boolean,
  val areSweepstakesAvailable: Boolean,
  val areDirectExchangesAvailable: Boolean,
)
