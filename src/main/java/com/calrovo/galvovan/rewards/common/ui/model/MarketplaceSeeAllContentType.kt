/*
 * Selects which marketplace "see all" list a marketplace header describes.
 */
package com.calrovo.galvovan.rewards.common.ui.model

enum class MarketplaceSeeAllContentType {
  ALL_ITEMS, ACTIVITY_REWARDS, NEW_ITEMS, REDEEMED_REWARDS, RECOMMENDED_REWARDS, SPECIAL_REWARDS
}
