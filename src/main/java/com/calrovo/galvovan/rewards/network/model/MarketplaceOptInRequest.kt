/*
 * Wraps one Boolean, the opt-in value, with data-class equality and copy.
 */
package com.calrovo.galvovan.rewards.network.model

data class MarketplaceOptInRequest(
    val value: Boolean
)
