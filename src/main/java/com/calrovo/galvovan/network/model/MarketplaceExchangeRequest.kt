/*
 * Carries only the number of exchanges to request, as an Int.
 */
package com.calrovo.galvovan.network.model

data class MarketplaceExchangeRequest(
    val numberOfExchanges: Int
)
