/*
 * Carries a coin value plus category names; the Set collapses duplicates.
 */
package com.calrovo.galvovan.marketplace.interactor.model

data class MarketplaceFilterRequestData(
    val coinValue: Int,
    val categories: Set<String>,
)
