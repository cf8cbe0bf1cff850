/*
 * Groups the available rewards into sweepstakes, auctions, donations and directExchange, any of
 * which may be null.
 */
package com.calrovo.galvovan.rewards.network.model

data class AvailableRewardsResponse(
    val sweepstakes: SweepstakesWithCount?,
    val auctions: AuctionsWithCount?,
    val donations: DonationsWithCount?,
    val directExchange: DirectExchangesWithCount?
)
