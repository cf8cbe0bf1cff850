package com.calrovo.galvovan.rewards.common.ui.ext

import android.content.res.Resources
import com.calrovo.galvovan.rewards.common.ui.R

/**
 * @param isUhc                     Whether we should use the corresponding UHC theming for this string or not.
 * @param capitalized               Whether the requesting string should be capitalized or not.
 * @param plural                    Whether the term should be singular (false) or plural (true).
 * @return                          Against the previous params, a string that represents word "Reward(s)" or "Gift Card(s)".
 */
fun Resources.getGiftCardWording(
    isUhc: Boolean,
    capitalized: Boolean = false,
    plural: Boolean = false
): String {
    // Resolves to singular first term if 'plural' is false or not providing it at all; otherwise, plural second term.
    val quantity = if (plural) 2 else 1
    // The quantity only picks a plural category: in English, 1 selects the "one" item and 2 the
    // "other" item. Each of the four resources below needs both items for singular and plural to
    // differ.
    return if (isUhc) { // UHC theming
        if (capitalized) {
            this.getQuantityString(R.plurals.reward_card_capitalized, quantity)
        } else {
            this.getQuantityString(R.plurals.reward_card, quantity)
        }
    } else { // Non-UHC
        if (capitalized) {
            this.getQuantityString(R.plurals.gift_card_capitalized, quantity)
        } else {
            this.getQuantityString(R.plurals.gift_card, quantity)
        }
    }
}
