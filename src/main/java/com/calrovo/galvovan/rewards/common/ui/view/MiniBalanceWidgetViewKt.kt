/*
 * Formats a mini balance widget type's content description string resource with the displayed
 * value, adding gift card wording for gift balances.
 */
@file:JvmName("MiniBalanceWidgetViewKt")

package com.calrovo.galvovan.rewards.common.ui.view

import android.content.res.Resources

import com.calrovo.galvovan.rewards.common.ui.ext.getGiftCardWording

/**
 * The gift card wording is looked up for both types, but only the gift balance branch passes it
 * on.
 */
internal fun MiniBalanceWidgetType.getContentDescription(
    resources: Resources,
    value: String,
    isGiftCard: Boolean,
) = contentDescriptionResource.let { contentDescriptionResourceValue ->
    resources.getGiftCardWording(isGiftCard).let { giftCardWording ->
        when (this) {
            MiniBalanceWidgetType.COIN_BALANCE -> resources.getString(
                contentDescriptionResourceValue,
                value,
            )
            // The value comes first and the wording second, so the resource's placeholders must
            // take them in that order.
            MiniBalanceWidgetType.GIFT_BALANCE -> resources.getString(
                contentDescriptionResourceValue,
                value,
                giftCardWording,
            )
        }
    }
}
