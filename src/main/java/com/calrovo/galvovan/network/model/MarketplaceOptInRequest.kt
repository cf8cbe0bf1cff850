/*
 * Holds one non-null Boolean as a request payload for the marketplace opt-in.
 */
package com.calrovo.galvovan.network.model

data class MarketplaceOptInRequest(val value: Boolean)
