/*
 * Picks the reward-card or gift-card plural resource, capitalized or not, and returns its singular
 * or plural form.
 */
package com.calrovo.galvovan.rallyrewards.presentation.util

import android.content.res.Resources
import com.calrovo.galvovan.rallyrewards.presentation.R

fun getGiftCardWording(resources: Resources, isUhc: Boolean, capitalized: Boolean = false, plural: Boolean = false): String =
    resources.getQuantityString(
        when {
            isUhc && capitalized -> R.plurals.reward_card_capitalized
            isUhc -> R.plurals.reward_card
            capitalized -> R.plurals.gift_card_capitalized
            else -> R.plurals.gift_card
        },
        if (plural) 2 else 1
    )
