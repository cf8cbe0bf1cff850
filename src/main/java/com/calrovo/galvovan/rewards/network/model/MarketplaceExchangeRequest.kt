/*
 * Wraps one Int, the number of exchanges asked for, with data-class equality and copy.
 */
package com.calrovo.galvovan.rewards.network.model

data class MarketplaceExchangeRequest(
    val numberOfExchanges: Int
)
