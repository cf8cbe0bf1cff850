/*
 * Gives each balance kind an icon and a content-description string resource. Coins get ic_star and
 * balance_coins, and the gift balance gets ic_gift and balance_dollars.
 */
package com.calrovo.galvovan.rewards.common.ui.view

import com.calrovo.galvovan.rewards.common.ui.R

enum class MiniBalanceWidgetType {
    COIN_BALANCE,
    GIFT_BALANCE;

    val iconResource: Int
        get() = when (this) {
            COIN_BALANCE -> R.drawable.ic_star
            GIFT_BALANCE -> R.drawable.ic_gift
        }

    val contentDescriptionResource: Int
        get() = when (this) {
            COIN_BALANCE -> R.string.balance_coins
            GIFT_BALANCE -> R.string.balance_dollars
        }
}
