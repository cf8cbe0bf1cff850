/*
 * Names the two kinds, COIN and ACTIVITY, that classify MarketplaceContent.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext

enum class MarketplaceContentType() {
    COIN,
    ACTIVITY
}
