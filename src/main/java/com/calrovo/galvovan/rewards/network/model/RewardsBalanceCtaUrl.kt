package com.calrovo.galvovan.rewards.network.model

/**
 * Where the redeem button of a balance card leads.
 */
enum class RewardsBalanceCtaUrl {
    GIFT_CARD_MARKETPLACE,
    CHOICE_MARKETPLACE,
    U_CARD_HUB,
    ORDER_RELOADABLE_CARD,
    NONE,
}
