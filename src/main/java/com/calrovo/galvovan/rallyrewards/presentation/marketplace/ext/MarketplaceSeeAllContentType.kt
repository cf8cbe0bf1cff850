/*
 * Defines six constants that select a marketplace reward section, with no data or behaviour
 * attached to them.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext

enum class MarketplaceSeeAllContentType {
    ALL_ITEMS,
    ACTIVITY_REWARDS,
    NEW_ITEMS,
    REDEEMED_REWARDS,
    RECOMMENDED_REWARDS,
    SPECIAL_REWARDS
}
