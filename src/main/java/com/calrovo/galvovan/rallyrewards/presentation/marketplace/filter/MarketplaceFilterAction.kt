/*
 * Names three filter-panel actions; it is internal, so only this module can use it.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.filter

internal enum class MarketplaceFilterAction {
    RESET,
    APPLY,
    CANCEL
}
