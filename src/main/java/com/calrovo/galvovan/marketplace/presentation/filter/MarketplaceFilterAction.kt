/*
 * Names the three filter actions: reset, apply and cancel.
 */
package com.calrovo.galvovan.marketplace.presentation.filter

internal enum class MarketplaceFilterAction {
    RESET,
    APPLY,
    CANCEL
}
