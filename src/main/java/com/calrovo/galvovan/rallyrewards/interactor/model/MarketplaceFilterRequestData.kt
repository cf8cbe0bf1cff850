/*
 * Bundles a coin value with a set of category strings, so duplicate categories collapse.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class MarketplaceFilterRequestData(
    val coinValue: Int,
    val categories: Set<String>
)
